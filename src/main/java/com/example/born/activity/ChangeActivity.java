/*
 * Password reset screen for the phone number passed in the starting intent's "phone" extra. The OK
 * button checks the first entry's length and that both entries match. Only then does
 * changepassword post the phone and both entries to CHANGE_PASS_URL with the shared MyCookieStore
 * cookies. The reply's "list" field is shown to the user unchanged, so the server's text alone
 * tells the user how the change went.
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

import com.example.born.common.ExitApplication;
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

public class ChangeActivity extends Activity {
	
	Button btnOk;
	EditText pw1;
	EditText pw2;
	String phone;
	
	HttpUtils http;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change);
		ExitApplication.getInstance().addActivity(this);
		// phone is null if the starting intent carries no "phone" extra.
		phone = getIntent().getStringExtra("phone");
		initView();
		setListener();
	}
	
	private void initView()
	{
		btnOk = (Button) findViewById(R.id.ok);
		pw1 = (EditText) findViewById(R.id.pwd1);
		pw2 = (EditText) findViewById(R.id.pwd2);
	}

	private void setListener()
	{
		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bounds are inclusive: 6 to 18 characters pass, so a 5- or 19-character entry
				// is rejected. Only the first field is length-checked; the second just has to
				// match it exactly.
				if (pw1.getText().toString().length()<6 || pw1.getText().toString().length()>18) {
					Toast.makeText(ChangeActivity.this, "密码长度不符", Toast.LENGTH_SHORT).show();				
				}
				else {
					if (pw1.getText().toString().equals(pw2.getText().toString())) {
						// The phone argument is the field passed through, so the parameter holds
						// the same value as the field it shadows.
						changepassword(phone);
					}
					else{
						Toast.makeText(ChangeActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	private void changepassword(String phone)
	{	
		Relogin.getConnection();// 获取网络类
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {// 网络不可用
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		}else {
			String url = UrlsConstant.CHANGE_PASS_URL;
			RequestParams params = new RequestParams();
			params.addBodyParameter("phone", phone);
			// Both entries are sent, even though they have already been checked as equal.
			params.addBodyParameter("password1", pw1.getText().toString());
			params.addBodyParameter("password2", pw2.getText().toString());
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// 显示返回的JSON数据
					
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						// A reply without a "list" field throws here, which jumps to the retry
						// toast.
						String msg = json.getString("list");
						Toast.makeText(ChangeActivity.this, msg, Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ChangeActivity.this, "未能确认修改结果，请重试", Toast.LENGTH_SHORT).show();
						return;
					}
					Log.e("request" , responseInfo.result);
					// Closes after any reply that holds the message. On a reply without it or on a
					// network failure the screen stays open.
					finish();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// 显示请求失败原因
					Log.e("HttpException", error.getMessage(),error);
					// On a network failure nothing reaches the user; the error is only written to
					// the log.
					Log.e("msg",msg);
				}
			});
		}	
	}

}
