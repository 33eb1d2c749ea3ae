/*
 * Shows the user's profile screen: the phone number held by MyApp, a count fetched from the
 * server, and rows for changing the password, sharing and quitting. onCreate binds the views,
 * attaches the listeners and then starts the count request. Every network call here uses the
 * shared cookie store and answers through an asynchronous callback. Sharing asks the server for an
 * identifier, builds a link from it and starts ErweimaActivity with that link as the "er" extra.
 * If no phone number is held, the user is told to log in again and the whole app is exited after
 * one second.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.common.ExitApplication;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.common.Relogin;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends Activity {
	LinearLayout change;
	LinearLayout share;
	Button exit;
	TextView phone;
	TextView tuinumber;
	/**
	 * Reassigned by each network method, so it only refers to the most recent request's client.
	 */
	HttpUtils http;
	ImageView imgBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_info);
		ExitApplication.getInstance().addActivity(this);
		initView();
		setListener();
		request();
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.iv_back);
		phone = (TextView) findViewById(R.id.phonenumber);
		tuinumber = (TextView) findViewById(R.id.tuinumber);
		// The remaining views are still bound after this branch, so setListener and request run
		// normally during the one-second wait before exit.
		if (MyApp.myApp.getPhonenumber() != null) {
			phone.setText(MyApp.myApp.getPhonenumber());
		} else {
			Toast.makeText(getApplicationContext(), "内存不足，请重新登录",
					Toast.LENGTH_SHORT).show();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					ExitApplication.getInstance().exit();
				}
			};
			// Timer runs the task on its own background thread, so ExitApplication.exit is called
			// off the UI thread.
			Timer timer = new Timer();
			timer.schedule(task, 1000);// 1秒后退出
		}

		change = (LinearLayout) findViewById(R.id.changepassword);
		exit = (Button) findViewById(R.id.exit);
		share = (LinearLayout) findViewById(R.id.share);
	}

	private void setListener() {
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getUuId();
			}
		});
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(PersonInfoActivity.this,
						ChangePasswordActivity.class);
				startActivity(intent);
			}
		});

		// 退出应用
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks ExitApplication to exit, then ends the process with status 0; nothing after
				// this runs.
				ExitApplication.getInstance().exit();
				System.exit(0);
			}
		});
	}

	// 获取uuid
	public void getUuId() {
		String url = UrlsConstant.SHARE_URL;

		// Called before the network check, so it runs even when the device is offline.
		Relogin.getConnection();
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {

			http.configCookieStore(MyCookieStore.cookieStore);
			// Sent with no body parameters; the server identifies the user only through the
			// session cookies.
			http.send(HttpRequest.HttpMethod.POST, url, null,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);
								JSONArray mJSONArray = obj.getJSONArray("list");
								// Only the first list element is used; an empty list throws
								// JSONException, which is caught below, so no screen is opened.
								JSONObject object = mJSONArray.getJSONObject(0);

								// The "url" field is appended as is, with no URL encoding, as the
								// uuid query value.
								String link = "http://app.vendor.example/re/index.html?uuid="
										+ object.getString("url");
								Intent intent = new Intent(
										PersonInfoActivity.this,
										ErweimaActivity.class);
								intent.putExtra("er", link);
								startActivity(intent);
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

	private void request() {
		http = new HttpUtils();

		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			// The request's only body parameter is from=appClient.
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.MY_TUI_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("request", responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);
								// The count shown comes from the reply's "errorMessage" field; if
								// that field is missing, JSONException is caught and the text
								// keeps its layout value.
								tuinumber.setText(obj.getString("errorMessage"));

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A failed request is only logged, so the count text is left
							// unchanged.
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);
						}

					});

		}

	}

	/**
	 * Posts to the association endpoint with no body and only logs the reply text; nothing on
	 * screen changes.
	 */
	private void requestlist() {
		http = new HttpUtils();

		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
	
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.ASSOCIATION_REQUEST_URL,
					null, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("request", responseInfo.result);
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
