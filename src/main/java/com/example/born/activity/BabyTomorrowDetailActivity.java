/*
 * Shows the BabyTomorrowDetail that BabyTomorrowActivity stored in MyApp. Its Content HTML goes
 * into a WebView, and when a media URL is present, a video icon launches an external player for
 * it. With no stored detail, the screen shows a toast and exits the app after 1000 ms.
 */
package com.example.born.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.born.common.ExitApplication;
import com.example.born.common.MyApp;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BabyTomorrowDetailActivity extends Activity {
	HttpUtils http;
	ImageView imgBack, video;
	TextView tv;
	WebView web;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baby_tomorrow_content);
		ExitApplication.getInstance().addActivity(this);
		imgBack = (ImageView) findViewById(R.id.iv_back);
		tv = (TextView) findViewById(R.id.information_tv_title);
		web = (WebView) findViewById(R.id.web);
		video = (ImageView) findViewById(R.id.video);
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (MyApp.myApp.getBabyTomorrowDetail() != null) {
			final String url = MyApp.myApp.getBabyTomorrowDetail().getMedia();
			// Media counts as present only if it is non-null, non-empty and not the literal text
			// null, which Android's JSONObject.getString returns for a JSON null value.
			if (url != null && !url.equals("") && !url.equals("null")) {
				video.setVisibility(View.VISIBLE);
				video.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intents = new Intent(Intent.ACTION_VIEW);
						intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intents.setDataAndType(Uri.parse(url), "video/*");// 自己主播放视频
						startActivity(intents);
					}
				});
			}
			String content = MyApp.myApp.getBabyTomorrowDetail().getContent();
			WebSettings webSettings = web.getSettings();
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setJavaScriptEnabled(true);
			web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			// Links tapped in the content load inside this WebView rather than in a browser.
			// Returning true tells WebView the load is handled.
			web.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			webSettings.setDefaultTextEncodingName("utf-8");
			// The content is wrapped in html tags and loaded with no base URL, so relative links
			// in it have no page to resolve against.
			String data = "<html>" + content + "</html>";
			web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		} else {
			Toast.makeText(getApplicationContext(), "内存不足，请重新登录",
					Toast.LENGTH_SHORT).show();
			final Timer timer = new Timer();
			final TimerTask task = new TimerTask() {
				@Override
				public void run() {
					ExitApplication.getInstance().exit();
				}
			};
			timer.schedule(task, 1000);
		}
	}
}
