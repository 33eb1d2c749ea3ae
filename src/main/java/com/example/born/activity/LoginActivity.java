/*
 * Login screen that also opens registration, free use and password change, passing the typed phone
 * number to registration and to password change. login checks connectivity and POSTs the
 * credentials. When the result is "0" it copies the session cookies into MyCookieStore, stores the
 * phone and password in MyApp and clears the per-baby state. It then fetches the expert list with
 * those cookies, and MainActivity opens whether or not that second request succeeds.
 */
package com.example.born.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.born.common.BabyDaily;
import com.example.born.common.ExitApplication;
import com.example.born.common.ExpertList;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.constant.UrlsConstant;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

/*
 * 登录
 */
public class LoginActivity extends Activity {
	EditText username, password;
	Button login, register, free;
	TextView forget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		ExitApplication.getInstance().addActivity(this);
		initView();
		setListener();
	}

	private void initView() {
		username = (EditText) findViewById(R.id.login_edt_username);
		password = (EditText) findViewById(R.id.login_edt_password);
		login = (Button) findViewById(R.id.login_btn);
		register = (Button) findViewById(R.id.btn_register);
		free = (Button) findViewById(R.id.login_free);
		forget = (TextView) findViewById(R.id.login_tv_forget);
	}

	private void setListener() {
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(username.getText().toString(), password.getText().toString());
			}
		});
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				intent.putExtra("phone", username.getText().toString());
				startActivity(intent);
			}
		});
		free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, FreeActivity.class));
			}
		});
		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, ChangeActivity.class);
				intent.putExtra("phone", username.getText().toString());
				startActivity(intent);
			}
		});
	}

	// 与Relogin相同的登录请求，成功后保存会话和账号
	private void login(final String phone, final String pwd) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
			return;
		}
		// Final because the success callback reads this same client's cookies; no store is
		// configured here, so the login response's cookies collect in the client's own store.
		final HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", phone);
		params.addBodyParameter("password", pwd);
		params.addBodyParameter("from", "appClient");
		params.addBodyParameter("adapter", "Default");
		params.addBodyParameter("country", "CHN");
		http.send(HttpRequest.HttpMethod.POST, UrlsConstant.LOGIN_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// A result other than "0" toasts errorMessage and stops, and so does a
							// malformed body via the catch. In neither case is the session saved
							// or the home screen opened.
							if (!"0".equals(json.getString("result"))) {
								ToastUtil.showLongToast(getApplicationContext(), json.getString("errorMessage"));
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						// Captures the login cookies. getExpertList, the recharge request and the
						// upload request all configure this store, so it must be assigned before
						// getExpertList runs.
						MyCookieStore.cookieStore = ((DefaultHttpClient) http.getHttpClient()).getCookieStore();
						MyApp.myApp.setPhonenumber(phone);
						MyApp.myApp.setPassword(pwd);
						// Clears the selected baby, the daily lists and the code so a new login
						// starts without the previous data; LifeActivity treats an empty babyId as
						// no baby chosen.
						MyApp.myApp.setBabyId("");
						MyApp.myApp.setBbinfo("");
						MyApp.myApp.setCode("");
						MyApp.myApp.setBabyDaily(new ArrayList<BabyDaily>());
						MyApp.myApp.setBabyTomorowDaily(new ArrayList<BabyDaily>());
						getExpertList();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("msg", msg);
						// A transport failure shows a generic failure toast and changes nothing in
						// MyApp.
						ToastUtil.showLongToast(getApplicationContext(), "登录失败");
					}
				});
	}

	// 专家列表，取到后进入首页
	private void getExpertList() {
		HttpUtils http = new HttpUtils();
		// Uses the session captured by login; the POST has no body parameters.
		http.configCookieStore(MyCookieStore.cookieStore);
		http.send(HttpRequest.HttpMethod.POST, UrlsConstant.EXPERT_URL, null,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Every element of "list" needs id, name, about and pic. A single
							// missing key throws, so setExpertList is not called at all.
							JSONArray array = new JSONObject(responseInfo.result).getJSONArray("list");
							List<ExpertList> list = new ArrayList<ExpertList>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								ExpertList expert = new ExpertList();
								expert.setId(item.getString("id"));
								expert.setName(item.getString("name"));
								expert.setAbout(item.getString("about"));
								expert.setPic(item.getString("pic"));
								list.add(expert);
							}
							MyApp.myApp.setExpertList(list);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after the try whether parsing worked or not, so the home screen
						// opens even without an expert list.
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("msg", msg);
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
					}
				});
	}
}
