/*
 * Lets the user link another account by phone number. OK sends the field text as entered in a POST
 * to the association URL, using the shared cookie store. On success the screen closes; on failure
 * it only logs.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.common.ExitApplication;
import com.example.born.common.MyCookieStore;
import com.example.born.common.Relogin;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class AddServantListActivity extends Activity {

	Button	btnOk;
	EditText	edtPhone;
	HttpUtils http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_servant_add);
		ExitApplication.getInstance().addActivity(this);
		initView();
		setListener();
	}

	private void initView() {
		btnOk = (Button) findViewById(R.id.btn_ok);
		edtPhone = (EditText) findViewById(R.id.phone);
	}

	/**
	 * Each OK press starts a new request, so repeated presses send repeated requests.
	 */
	private void setListener() {
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addservant();
			}

		});

	}

	/**
	 * Checks the network first and, when it is unavailable, shows a toast instead of sending.
	 */
	private void addservant() {
		Relogin.getConnection();
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("phone", edtPhone.getText().toString());
			// The shared cookie store lets the request carry the session it holds.
			http.configCookieStore(MyCookieStore.cookieStore);

			http.send(HttpMethod.POST,
					UrlsConstant.ADD_ASSOCIATION_URL, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Success finishes the activity without setting a result.
							Log.e("666", responseInfo.result);
							AddServantListActivity.this.finish();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Failure only logs both values, so the screen stays open for another
							// try.
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);
						}
					});

		}
	}
}
