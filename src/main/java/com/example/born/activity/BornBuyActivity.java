/*
 * Purchase screen with four buttons, each posting a buy request for the current baby id with a
 * type from "1" to "4". onCreate reads the id from MyApp before binding views. When the id is
 * missing, a toast asks for a new login and the app exits after one second; initView and
 * setListener still run, and id stays null until then. buy sends a POST through xUtils HttpUtils
 * using the shared MyCookieStore cookie store. A parsed reply closes the screen with result code
 * 1, whether the purchase succeeded or not.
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
import android.widget.Button;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BornBuyActivity extends Activity {
	
	Button bt1;
	Button bt2;
	Button bt3;
	Button bt4;
	ImageView imgBack;
	String id;
	HttpUtils http;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_born_buy);
		ExitApplication.getInstance().addActivity(this);
		if (MyApp.myApp.getBabyId()!=null) {
			id = MyApp.myApp.getBabyId();
		}
		else {
			Toast.makeText(getApplicationContext(), "内存不足，请重新登录", Toast.LENGTH_SHORT).show();
			TimerTask task = new TimerTask() {  
	            public void run() {  
	            	ExitApplication.getInstance().exit();
	            }  
	        };  
	        Timer timer = new Timer(); 
	        timer.schedule(task, 1000);
		}
		initView();
		setListener();
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.iv_back);
		bt1 = (Button) findViewById(R.id.bt1);
		bt2 = (Button) findViewById(R.id.bt2);
		bt3 = (Button) findViewById(R.id.bt3);
		bt4 = (Button) findViewById(R.id.bt4);
	}
	
	
	private void setListener()
	{
		imgBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				buy(id, "1");
				
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buy(id, "2");
				
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buy(id, "3");
				
			}
		});
		bt4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buy(id, "4");
				
			}
		});
	}
	
	/**
	 * 购买
	 */
	private void buy(final String id,String type) {
		Relogin.getConnection();// 获取网络类
		// Each click builds a new HttpUtils and stores it in http, replacing the one from the
		// previous purchase.
		http = new HttpUtils();
		// When offline, only a long toast appears: no request is sent and the screen stays open.
		if (!NetworkUtils.isNetworkAvailable(this)) {// 网络不可用
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		}
		else {
			String url = UrlsConstant.BUY_HAND_BOOK_URL;
			RequestParams params = new RequestParams();
			params.addBodyParameter("babyid", id);
			params.addBodyParameter("type", type);
			// Attaching the shared MyCookieStore cookie store makes this request carry the same
			// cookies as the app's other requests.
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// 显示返回的JSON数据
					Log.e("buy", responseInfo.result);
					// This id is the final parameter captured by the callback, not the field of
					// the same name.
					Log.e("buyid", String.valueOf(id));
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						String result = json.getString("result");
						// The reply's result field must be the string "0" for success; any other
						// value, such as "1", shows the failure toast. A reply without result
						// throws JSONException, and the rest of this block is skipped.
						if (result.equals("0")) {
							Toast.makeText(BornBuyActivity.this, "购买成功", Toast.LENGTH_LONG).show();
						}
						else{
							Toast.makeText(getApplicationContext(), "购买失败", Toast.LENGTH_LONG).show();
						}
						Intent intent = new Intent();  
		                intent.putExtra("second", "I am second!");  
		               // 设置结果，并进行传送  
		                setResult(1, intent);
		                finish();
					} catch (JSONException e) {
						// Unparseable JSON or a missing result field only prints the stack trace.
						// No toast is shown and the screen stays open.
						e.printStackTrace();
					}
					
				}

				// A network failure shows 购买失败, and the screen stays open.
				@Override
				public void onFailure(HttpException error, String msg) {
					Log.e("HttpException", error.getMessage(),error);
					Log.e("msg",msg);
					Toast.makeText(getApplicationContext(), "购买失败", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
