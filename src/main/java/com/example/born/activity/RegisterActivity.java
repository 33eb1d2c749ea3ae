/*
 * Final step of registration, for the phone number passed in the "phone" intent extra. Pressing
 * agree hides one section and reveals the password rows and OK button. After local length and
 * match checks, both passwords are posted to REGISTER_URL. The server's errorMessage is toasted,
 * and the activity closes after any successful HTTP response.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册密码  设置
 */

public class RegisterActivity extends Activity {
	Button btnOk;
	EditText pw1;
	EditText pw2;
	/**
	 * Holds the launching intent's "phone" extra, or null when that extra is absent, and is sent
	 * unchanged as the "phone" body parameter.
	 */
	String phone;
	HttpUtils http;
	LinearLayout it;
	LinearLayout it1;
	LinearLayout it2;
	Button agree;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		phone=getIntent().getStringExtra("phone");
		initView();
		setListener();
	}

	private void initView() {
		btnOk=(Button) findViewById(R.id.ok);
		pw1=(EditText) findViewById(R.id.pwd1);
		pw2=(EditText) findViewById(R.id.pwd2);
		it=(LinearLayout) findViewById(R.id.it);
		it1=(LinearLayout) findViewById(R.id.it1);
		it2=(LinearLayout) findViewById(R.id.it2);
		agree=(Button) findViewById(R.id.agree);
	}

	private void setListener() {
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until agree is pressed, it1, it2 and btnOk keep whatever visibility the layout
				// gives them. This handler swaps the it section for them.
				it.setVisibility(View.GONE);
				it1.setVisibility(View.VISIBLE);
				it2.setVisibility(View.VISIBLE);
				btnOk.setVisibility(View.VISIBLE);
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Length must be 6 to 18 inclusive: 5 characters gets the length toast and 18 is
				// accepted. The two fields are compared only after the length check passes.
				if (pw1.getText().toString().length()>=6&&pw1.getText().toString().length()<=18) {
					if(pw1.getText().toString().equals(pw2.getText().toString())){
						// register reads pw1 and pw2 again itself, so only the phone value is
						// passed in.
						register(phone);
					}
					else{
						Toast.makeText(RegisterActivity.this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(RegisterActivity.this, "密码长度不符", Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}

	private void register(String phone) {
		http=new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params =new RequestParams();
			params.addBodyParameter("phone",phone);
			params.addBodyParameter("password1",pw1.getText().toString());
			params.addBodyParameter("password2",pw2.getText().toString());
			// No cookie store is configured for this request, so it carries no session cookies
			// from MyCookieStore.
			http.send(HttpRequest.HttpMethod.POST, 
					UrlsConstant.REGISTER_URL, 
					params,new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> Info) {
							try {
								JSONObject dataJson = new JSONObject(Info.result);
								Toast.makeText(getApplicationContext(), dataJson.getString("errorMessage"), Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						
							// finish() sits outside the try, so the screen closes even when the
							// body is not JSON. onFailure leaves it open for another attempt.
							finish();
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
