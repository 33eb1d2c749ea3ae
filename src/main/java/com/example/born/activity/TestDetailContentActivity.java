/*
 * Shows one question, chosen by the "id" Intent extra, in a WebView with two buttons that switch
 * between its description and its content. getyes posts the id as questionid to GET_INFO_URL. On
 * success, the first entry of the reply's "list" gives the title, two HTML strings and a media
 * string. If the media string contains ".mp4", the video icon appears and opens that address in an
 * outside video player. The description loads first; qs reloads it and as loads the content.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

public class TestDetailContentActivity extends Activity
{

	/**
	 * qs and as get no click handlers until a reply has parsed, so tapping them earlier does
	 * nothing.
	 */
	Button qs;
	Button as;
    WebView web;
	ImageView imgBack;
    TextView tv;
    HttpUtils http;
    String id;
    /**
     * Made visible only when the media string contains ".mp4"; otherwise it keeps the visibility
     * set in the layout.
     */
    ImageView video;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test_detail_content);
		ExitApplication.getInstance().addActivity(TestDetailContentActivity.this);
        // Read before getyes is called; the value is null if the extra is missing.
        id = getIntent().getStringExtra("id");
		initView();
		setListener();
        getyes(id);
	}

	private void initView()
    {
		imgBack = (ImageView) findViewById(R.id.iv_back);
        tv = (TextView) findViewById(R.id.information_tv_title);
		web = (WebView)findViewById(R.id.web);
        video =(ImageView)findViewById(R.id.video);
		qs = (Button)findViewById(R.id.qs);
		as = (Button)findViewById(R.id.as);
	}

	private void setListener(){
		imgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


    private void getyes(String questionid)
    {
        http = new HttpUtils();
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            // With no network, only a toast is shown. The WebView stays empty, the title is not
            // set, and neither button gets a handler.
            ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
        }
        else
        {
            RequestParams params = new RequestParams();
            params.addBodyParameter("questionid",questionid);
            params.addBodyParameter("from","appClient");
            http.configCookieStore(MyCookieStore.cookieStore);
            http.send(HttpRequest.HttpMethod.POST, UrlsConstant.GET_INFO_URL,params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo)
                        {
                            Log.e("get",responseInfo.result);
                            try
                            {
                                JSONObject object = new JSONObject(responseInfo.result);
                                JSONArray list = object.getJSONArray("list");
                                // Only entry 0 is used, so an empty array throws JSONException
                                // here.
                                JSONObject question = list.getJSONObject(0);
                                final String content = question.getString("Content");
                                final String media = question.getString("Media");
                                final String questiondescribe = question.getString("questiondescribe");
                                String title = question.getString("title");
                                tv.setText(title);
                                Log.e("quest",questiondescribe);
                                // contains matches anywhere in the string, so "clip.mp4?x=1" also
                                // counts. The whole string is then parsed as the video Uri.
                                if(media.contains(".mp4"))
                                {
                                    video.setVisibility(View.VISIBLE);
                                    video.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent ints = new Intent(Intent.ACTION_VIEW);
                                            ints.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            ints.setDataAndType(Uri.parse(media),"video/*");
                                            startActivity(ints);

                                        }
                                    });
                                }
                                WebSettings settings = web.getSettings();
                                settings.setSupportZoom(true);
                                settings.setBuiltInZoomControls(true);
                                settings.setJavaScriptEnabled(true);
                                web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                                web.setWebViewClient(new WebViewClient(){
                                    // Calling loadUrl and returning true keeps tapped links inside
                                    // this WebView rather than passing them to another app.
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                });
                                settings.setDefaultTextEncodingName("utf-8");
                                // With a null base URL, the page's base is about:blank, so
                                // relative paths in the HTML do not resolve against the server.
                                web.loadDataWithBaseURL(null, questiondescribe, "text/html", "UTF-8", null);
                                qs.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Uses the final strings captured from this reply. getyes
                                        // runs only from onCreate, so they don't change while the
                                        // screen is open.
                                        web.loadDataWithBaseURL(null, questiondescribe, "text/html", "UTF-8", null);
                                    }
                                });
                                as.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                                    }
                                });
                            }
                            catch (JSONException e)
                            {
                                // A parse failure is only printed: no toast is shown, and the
                                // title, WebView and buttons stay as they were.
                                e.printStackTrace();
                            }
                         }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Only logs the error; the user sees no message and the screen stays
                            // empty.
                            Log.e("HttpException", error.getMessage(), error);
                            Log.e("msg", msg);
                        }
                });
        }
    }

}
