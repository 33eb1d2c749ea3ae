/*
 * Logs in again by posting the phone number and password saved in MyApp, plus fixed from, adapter
 * and country values, to the base URL through xUtils HttpUtils. send returns at once, and the
 * result arrives in one of the two callbacks. On success the HTTP client's cookie store is
 * published in MyCookieStore.cookieStore for later requests; on failure only log lines are
 * written.
 */
package com.example.born.common;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 重新登陆
 * 
 */
public class Relogin {

	public static void getConnection() {

		// 创建一个HttpUtils对象
		HttpUtils http = new HttpUtils();

		// 由于是要模拟登陆操作，所以需要使用HTTP POST提交
		RequestParams params = new RequestParams();

		// 将用户账号和密码作为POST参数
		params.addBodyParameter("username", MyApp.myApp.getPhonenumber());
		params.addBodyParameter("password", MyApp.myApp.getPassword());
		params.addBodyParameter("from", "appClient");
		params.addBodyParameter("adapter", "Default");
		params.addBodyParameter("country", "CHN");

		// 进行Http连接，登录
		http.send(HttpRequest.HttpMethod.POST, "https://app.born.example", params,
				new RequestCallBack<String>() {

					// Leaves MyCookieStore.cookieStore as it was, so any earlier session cookies
					// stay in place.
					@Override
					public void onFailure(HttpException error, String msg) {
						android.util.Log.e("HttpException", error.getMessage(),
								error);
						android.util.Log.e("msg", msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 在这里判断登录成功后需要进行的操作
						// 1、保存Cookie到本地
						DefaultHttpClient client = (DefaultHttpClient) http
								.getHttpClient();

						// 获得返回结果的cookieStore对象
						MyCookieStore.cookieStore = client.getCookieStore();
						// The same object that was just stored in MyCookieStore.
						CookieStore store = client.getCookieStore();

						// 获取cookieStore中的Cookie数据
						List<Cookie> cookies = store.getCookies();

						for (int i = 0; i < cookies.size(); i++) {
							if ("PHPSESSID".equals(cookies.get(i).getName())) {
								String sessionId = cookies.get(i).getValue();
								break;
							}
						}

						// Logs the raw response body at error level.
						Log.e("重新登录", responseInfo.result);
					}
				});

	}
}
