/*
 * Fragment that shows the current task's content: it reads BabyDailyDetail from the app-wide
 * MyApp.myApp and loads that content into the layout's WebView.
 */
package com.example.born.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.born.common.MyApp;
import com.example.mattrobotphone.R;

/**
 * 方法：显示任务的Content（HTML）
 */
public class WayFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_way, container, false);
		WebView web = (WebView) layout.findViewById(R.id.web);
		web.getSettings().setDefaultTextEncodingName("utf-8");
		// A null content shows up as the word null, because string concatenation turns null into
		// that text.
		web.loadDataWithBaseURL(null, "<html>" + MyApp.myApp.getBabyDailyDetail().getContent() + "</html>", "text/html", "UTF-8", null);
		return layout;
	}
}
