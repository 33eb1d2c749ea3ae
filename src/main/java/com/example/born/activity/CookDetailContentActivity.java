/*
 * Shows one food item fetched by the "id" extra: its title in the header, its HTML body in a
 * WebView and, for MP4 media, a video button. getcontent POSTs teststore_id and from=appClient
 * with the session cookies. It reads only the first element of the reply's "list". The video
 * button hands the media URL to an external player through ACTION_VIEW, and links inside the page
 * open in the same WebView.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 辅食详情页面
 */
public class CookDetailContentActivity extends Activity {
	/**
	 * video is made visible only when the media URL contains ".mp4".
	 */
	ImageView imgBack,video;
	String id;
    HttpUtils http;
	TextView tv; 
	WebView web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cook_detail_content);
	
		ExitApplication.getInstance().addActivity(this);
		// The value comes from the "id" extra set by CookDetailActivity and is sent as
		// teststore_id.
		id = getIntent().getStringExtra("id");
		initView();
		setListener();
		getcontent(id);

		
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		imgBack = (ImageView) findViewById(R.id.iv_back);
		tv = (TextView) findViewById(R.id.information_tv_title);
		web = (WebView) findViewById(R.id.web);
		video=(ImageView) findViewById(R.id.video);
		
	}

	/*
	 * 处理控件点击事件
	 */
	private void setListener() {
		imgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
	private void getcontent(final String id) {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(CookDetailContentActivity.this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();	
			params.addBodyParameter("teststore_id", id);
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(
					HttpRequest.HttpMethod.POST,
					UrlsConstant.GET_TEST_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("gamedetail", responseInfo.result);
							try {
								// Only the first entry of "list" is used. An empty array makes
								// getJSONObject(0) throw: the title and page stay empty and a toast says so.
								JSONArray list = new JSONObject(responseInfo.result)
										.getJSONArray("list");
									String title=list.getJSONObject(0)
											.getString("TestStore_title");
									tv.setText(title);
									
								// final so the click listener can capture it; Media must be
								// present even for items without video, or the JSON error path is
								// taken.
								final	String url=list.getJSONObject(0).getString("Media");	
								// A plain substring test: "clip.mp4?x=1" counts as video,
								// "clip.MP4" does not.
								if (url.contains(".mp4")){
									video.setVisibility(View.VISIBLE);
								}						
								// The listener is attached whatever the media type; it only
								// matters once the button is visible.
								video.setOnClickListener( new OnClickListener() {

									     @Override
									     public void onClick(View v) {			    
									       
									      Intent intents = new Intent(Intent.ACTION_VIEW);
									      // Leaves the choice of player to the system;
									      // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
									      intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									      intents.setDataAndType(Uri.parse(url), "video/*");                                                    
									      startActivity(intents); 
									     }
									});
								
		
									String content=list.getJSONObject(0).getString("Content");
									WebSettings settings = web.getSettings();
									settings.setUseWideViewPort(true);
							    	 settings.setSupportZoom(true);
							    	  settings.setBuiltInZoomControls(true);
								      settings.setJavaScriptEnabled(true); 
								      web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
								      // Returning true after loadUrl keeps every link inside this
								      // WebView instead of handing it to another app.
								      web.setWebViewClient(new WebViewClient() {
								       
									   @Override
									   public boolean shouldOverrideUrlLoading(WebView view, String url) {
									    view.loadUrl(url);
									    return true;
									   }
								      });
							
									
									settings.setDefaultTextEncodingName("utf-8");
									// Content is wrapped in html tags and loaded with a null base
									// URL, so relative links and images in it have no base to
									// resolve against.
									web.loadDataWithBaseURL(null, "<html>"+content+"</html>", "text/html", "UTF-8", null); 
									Log.e("content", content);
							       
							

							} catch (JSONException e) {
								e.printStackTrace();
								// A JSON failure after the title was set leaves that title visible
								// while this toast reports missing data.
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


}
