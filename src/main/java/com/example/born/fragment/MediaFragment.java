package com.example.born.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.born.common.MyApp;
import com.example.mattrobotphone.R;

public class MediaFragment extends Fragment {
	View layout;
	ImageView video;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false; the returned view is kept so onActivityCreated can
		// look up the icon.
		layout = inflater.inflate(R.layout.fragment_media, container, false);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		video = (ImageView)layout.findViewById(R.id.video);
		final String url = MyApp.myApp.getBabyDailyDetail().getMedia();
		final Uri uri = Uri.parse(url);
		// This is a substring test, so "clip.mp4?x=1" also matches; ".mp4" is tested first, so a
		// URL containing both goes the video way.
		if (url.contains(".mp4")) {
			video.setVisibility(View.VISIBLE);

			video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intents = new Intent(Intent.ACTION_VIEW);
					// Only the video intent gets FLAG_ACTIVITY_NEW_TASK; the audio intent below is
					// sent without flags.
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intents.setDataAndType(Uri.parse(url), "video/*");
					startActivity(intents);
				}
			});
		} else if (url.contains(".mp3")) {
			video.setVisibility(View.VISIBLE);

			video.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setDataAndType(uri, "audio/*");
					intent.setAction(Intent.ACTION_VIEW);
					startActivity(intent);
				}
			});
		}
	}
}
