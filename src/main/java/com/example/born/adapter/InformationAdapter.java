/*
 * Timeline adapter. Each row shows a title and a time, plus a picture and a video marker, and an
 * empty string means that media is absent. Views are cached in a ViewHolder kept as the row's tag.
 * Tapping the picture opens BigActivity with the image URL; tapping the marker sends the video URL
 * out as an ACTION_VIEW intent.
 */
package com.example.born.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.born.activity.BigActivity;
import com.example.born.common.InformationResultDto;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 时间线列表：标题、时间、图片或视频；点图片看大图，点视频播放
 */
public class InformationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<InformationResultDto> list;
	BitmapUtils bitmapUtils;

	public InformationAdapter(Context context, List<InformationResultDto> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use of a row inflates it and stores the looked-up views as its tag, so later
		// binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_infromation, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.video = (ImageView) convertView.findViewById(R.id.video);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InformationResultDto info = list.get(position);
		holder.title.setText(info.getTitle());
		holder.time.setText(info.getTime());
		// Clears the recycled row's old picture so it never shows another entry's image while
		// loading or when this entry has none.
		holder.pic.setImageDrawable(null);
		// An empty image hides the picture and an empty video hides the marker; when both are
		// non-empty, both are visible.
		holder.pic.setVisibility(info.getImage().equals("") ? View.GONE : View.VISIBLE);
		holder.video.setVisibility(info.getVideo().equals("") ? View.GONE : View.VISIBLE);
		if (!info.getImage().equals("")) {
			bitmapUtils.display(holder.pic, info.getImage());
		}
		// The listeners are replaced on each bind so they capture this row's info rather than that
		// of the entry the view first showed.
		holder.pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(inflater.getContext(), BigActivity.class);
				intent.putExtra("pic", info.getImage());
				inflater.getContext().startActivity(intent);
			}
		});
		holder.video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(info.getVideo()), "video/*");
				inflater.getContext().startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		TextView time;
		ImageView pic;
		ImageView video;
	}
}
