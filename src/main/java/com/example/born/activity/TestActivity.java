/*
 * Fetches the exam subjects from the server and lets the user open one of the first three.
 * onCreate registers the activity with ExitApplication, binds the views and wires the back button,
 * then calls getContent. getContent posts to SUBJECT_URL using the shared cookie store. On
 * success, entries 0 to 2 of the reply's "list" array fill btn1 to btn3, and their subject ids are
 * captured by click handlers. Each handler starts TestDetailActivity with an "id" extra and a
 * fixed "title" extra. A failed request is only logged.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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

public class TestActivity extends Activity {

	ImageView back;
	ImageView get1;
	ImageView get2;
	TextView btn1;
	TextView btn2;
	TextView btn3;
	/**
	 * A new instance is made in getContent and given MyCookieStore.cookieStore, so its POST uses
	 * the cookie store shared by these screens.
	 */
	HttpUtils http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; called after content is set,
        // Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test);
		ExitApplication.getInstance().addActivity(TestActivity.this);
		// Order matters: the views must be found before setListener uses back and before the async
		// reply writes to the text views.
		initView();
		setListener();
		getContent();
	}

	private void initView(){
		// The ids named imageView1 to imageView3 are cast to TextView; if the layout declares them
		// as another view type, the cast throws ClassCastException.
		btn1 = (TextView) findViewById(R.id.imageView1);
		btn2 = (TextView) findViewById(R.id.imageView2);
		btn3 = (TextView) findViewById(R.id.imageView3);
		back= (ImageView) findViewById(R.id.iv_back);
        get1=(ImageView) findViewById(R.id.get1);
        get2 =(ImageView) findViewById(R.id.get2);
	}

	private void setListener(){
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getContent(){
		http = new HttpUtils();
		// With no network, only a long toast is shown and no request is sent, so the texts keep
		// their layout values and no subject handler is attached.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("from","appClient");
            http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.SUBJECT_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Logs the whole response body at error level before parsing.
							Log.e("111",responseInfo.result);
							// The "list" array needs at least three entries. With fewer,
							// JSONException is caught, the texts already set stay, no click
							// listener is attached, and a toast tells the user.
							try {
								JSONObject object = new JSONObject(responseInfo.result);
								JSONArray list = object.getJSONArray("list");
								// Entry 0 maps to btn1, 1 to btn2 and 2 to btn3, and entries past
								// index 2 are ignored. The ids are final so the anonymous handlers
								// below can capture them.
								final String  subjectid1 = list.getJSONObject(0).getString("subjectid");
								String  subject1 = list.getJSONObject(0).getString("subject");
								btn1.setText(subject1);
								final String   subjectid2 = list.getJSONObject(1).getString("subjectid");
								String  subject2 = list.getJSONObject(1).getString("subject");
								btn2.setText(subject2);
								final String   subjectid3 = list.getJSONObject(2).getString("subjectid");
								String  subject3 = list.getJSONObject(2).getString("subject");
								btn3.setText(subject3);
								// Handlers are attached only after all three entries have parsed.
								// The title extra is a fixed string, not the subject name from the
								// server.
								get1.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent i =new Intent(TestActivity.this,TestDetailActivity.class);
										i.putExtra("id", subjectid1);
										i.putExtra("title","育婴师五级");
										startActivity(i);
									}
								});
								get2.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent i =new Intent(TestActivity.this,TestDetailActivity.class);
										i.putExtra("id", subjectid2);
										i.putExtra("title", "育婴师四级");
										startActivity(i);

									}
								});
								// The third handler goes on the btn3 text view itself, while the
								// first two go on the get1 and get2 images.
								btn3.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent i =new Intent(TestActivity.this,TestDetailActivity.class);
										i.putExtra("id",subjectid3 );
										i.putExtra("title", "母婴护理");
										startActivity(i);

									}
								});

							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							  // Only logs the error, so the user sees no message and the views
							  // keep their layout text.
							  Log.e("HttpException", error.getMessage(), error);
							  Log.e("msg", msg);
						}
					});

		}
	}

}
