/*
 * Shows one item's title, HTML content and an optional video link, fetched by ID from the test
 * endpoint. onCreate reads the "id" extra and calls getcontent when it is present; otherwise it
 * reads "tid" and calls gettoolcontent. Both post the ID as teststore_id to the same URL with the
 * shared cookie store. On success each takes the first entry of the reply's list, sets the title,
 * hooks the video icon to open Media in an external video player, configures the WebView and loads
 * Content into it. They differ in when the icon is shown, in the viewport setting, and in whether
 * a parse error shows a toast.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.common.ExitApplication;
import com.example.born.common.MyCookieStore;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailContentActivity extends Activity {
	ImageView imgBack;
	TextView tv;
	WebView web;
	HttpUtils http;
	String id;
	ImageView video;
	String tid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game_detail_content);
		ExitApplication.getInstance().addActivity(this);
		Intent intent=getIntent();
		id=intent.getStringExtra("id");
		initView();
		setListener();
		
		// id comes from GameDetailActivity's row taps; when it is absent, the screen was opened
		// with a tid instead.
		if(id!=null){
			getcontent(id);
		}else{
			tid=intent.getStringExtra("tid");
			gettoolcontent(tid);
		}
	}
	private void initView() {
		imgBack=(ImageView) findViewById(R.id.iv_back);
		tv=(TextView) findViewById(R.id.information_tv_title);
		web=(WebView) findViewById(R.id.web);
		video=(ImageView) findViewById(R.id.video);
	}
	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameDetailContentActivity.this.finish();
			}
		});
	}
	private void getcontent(String id){
		http=new HttpUtils();
		if(!NetworkUtils.isNetworkAvailable(this)){
			ToastUtil.showLongToast(getApplicationContext(),"网络不可用");
		}else{
			RequestParams params = new RequestParams();
			params.addBodyParameter("teststore_id", id);
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.GET_TEST_URL, params,
			new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.e("gamedetail", responseInfo.result);
					try {
						JSONObject object=new JSONObject(responseInfo.result);
						JSONArray list=object.getJSONArray("list");
						// Only entry 0 is used. An empty list or a missing key throws
						// JSONException and falls to the catch, which shows a no-data toast and
						// leaves the page blank.
						String title=list.getJSONObject(0).getString("TestStore_title");
						tv.setText(title);
						final String url=list.getJSONObject(0).getString("Media");
						// The icon is made visible only when Media contains ".mp4", as in
						// "clip.mp4". Otherwise its visibility is left as the layout set it, even
						// though the listener below is still attached.
						if(url.contains(".mp4")){
							video.setVisibility(View.VISIBLE);
						}
						video.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intents = new Intent(Intent.ACTION_VIEW);  
						    	intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    	Uri uri = Uri.parse(url);  
						    	intents.setDataAndType(uri, "video/*");  
						    	startActivity(intents); 
							}
						});
						
						String content=list.getJSONObject(0).getString("Content");
						//网页支持手势
						WebSettings settings= web.getSettings();
						settings.setSupportZoom(true);
						settings.setBuiltInZoomControls(true); 
						// JavaScript is enabled, so scripts inside the server's Content run in the
						// page.
						settings.setJavaScriptEnabled(true);
						//滑动滚动条风格
						web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
						// Returning true after loadUrl keeps tapped links inside this WebView
						// instead of handing them to a browser.
						web.setWebViewClient(new WebViewClient(){
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								view.loadUrl(url);
								return true;
							}
						});
						settings.setDefaultTextEncodingName("utf-8");
						 // The fragment is wrapped in <html> and loaded with a null base URL, so
						 // relative links and images in Content resolve against about:blank rather
						 // than a site.
						 web.loadDataWithBaseURL(null, "<html>"+content+"</html>", "text/html", "UTF-8", null); 
						Log.e("content", content);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Log.e("HttpException", error.getMessage(), error);
					Log.e("msg", msg);
				}
			});
		}
	}
	
	/**
	 * Sends the same request and renders the reply the same way as getcontent, but for a tid. Here
	 * the video icon is always shown, whatever Media holds.
	 */
	private void gettoolcontent(String id){
		http=new HttpUtils();
		if(!NetworkUtils.isNetworkAvailable(this)){
			ToastUtil.showLongToast(getApplicationContext(),"网络不可用");
		}else{
			RequestParams params = new RequestParams();
			params.addBodyParameter("teststore_id", id);
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.GET_TEST_URL, params,
			new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.e("tooldetail", responseInfo.result);
					try {
						JSONObject object=new JSONObject(responseInfo.result);
						JSONArray list=object.getJSONArray("list");
						String title=list.getJSONObject(0).getString("TestStore_title");
						tv.setText(title);
						final String url=list.getJSONObject(0).getString("Media");
						video.setVisibility(View.VISIBLE);
						video.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intents = new Intent(Intent.ACTION_VIEW);  
						    	intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    	Uri uri = Uri.parse(url);  
						    	intents.setDataAndType(uri, "video/*");  
						    	startActivity(intents); 
							}
						});
						
						String content=list.getJSONObject(0).getString("Content");
						//网页支持手势
						WebSettings settings= web.getSettings();
						// With the wide viewport setting, the page lays out using its viewport
						// meta tag or a wide default width; getcontent does not set this.
						settings.setUseWideViewPort(true);//缩放至屏幕的大小
						settings.setSupportZoom(true);
						settings.setBuiltInZoomControls(true); 
						settings.setJavaScriptEnabled(true);
						//滑动滚动条风格
						web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
						web.setWebViewClient(new WebViewClient(){
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								view.loadUrl(url);
								return true;
							}
						});
						settings.setDefaultTextEncodingName("utf-8");
						web.loadDataWithBaseURL(null, "<html>"+content+"</html>", "text/html", "UTF-8", null); 
						Log.e("content", content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Log.e("HttpException", error.getMessage(), error);
					Log.e("msg", msg);
				}
			});
		}
	}
}
