/*
 * Password change screen: the two entries are checked, then posted to CHANGE_PASSWORD_URL with the
 * shared MyCookieStore cookies, without any phone or user field. The reply's "list" text is shown
 * as a toast. When that text reads exactly 修改成功, the new password is saved in MyApp and
 * Relogin.getConnection() is called.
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
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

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

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {

	EditText pass1;
	EditText pass2;
	Button ok;
	
	HttpUtils http;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_password);
		pass1 = (EditText) findViewById(R.id.password1);
		pass2 = (EditText) findViewById(R.id.password2);
		ok = (Button) findViewById(R.id.ok);
		
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a minimum of six characters is enforced; there is no upper limit. The
				// length is read straight from the Editable.
				if (pass1.getText().length()<6) {
					Toast.makeText(getApplicationContext(), "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
				}
				else {
					// The two entries must match exactly, including any spaces.
					if (!pass1.getText().toString().equals(pass2.getText().toString())) {
					Toast.makeText(getApplicationContext(), "两次输入密码不符", Toast.LENGTH_SHORT).show();
					}
					else {
				changepassword();
				}
				}
			}
		});
	}
	
	private void changepassword()
	{	
		// Relogin.getConnection() is not called before sending here. It runs only after the server
		// confirms the change.
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {// 网络不可用
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		}else {
			String url = UrlsConstant.CHANGE_PASSWORD_URL;
			RequestParams params = new RequestParams();
			params.addBodyParameter("password1", pass1.getText().toString());
			params.addBodyParameter("password2", pass2.getText().toString());
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// 显示返回的JSON数据
					
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						String msg = json.getString("list");
						Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
						// The match must be exact; any other message is shown but leaves the
						// stored password unchanged. pass1 is read again at this point, so the
						// value saved is whatever the field holds when the reply arrives.
						if (msg.equals("修改成功")) {
							MyApp.myApp.setPassword(pass1.getText().toString());
							Relogin.getConnection();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ChangePasswordActivity.this, "未能确认修改结果，请重试", Toast.LENGTH_SHORT).show();
						return;
					}
					Log.e("request" , responseInfo.result);
					// Closes after any reply that holds the message. On a reply without it the
					// screen stays open; on a network failure it stays open and the failure is only
					// logged.
					finish();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// 显示请求失败原因
					Log.e("HttpException", error.getMessage(),error);
					Log.e("msg",msg);
				}
			});
		}	
	}

}
