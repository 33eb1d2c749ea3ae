/*
 * Shows the current user's income for three periods. onCreate binds the views, makes the back
 * arrow finish the screen, then starts three separate asynchronous POSTs to the income endpoint
 * with type 1, 2 and 3. Each callback reads the first entry's "num" and writes it into day, month
 * or all, picked by the type that call captured. All three requests use the shared cookie store,
 * so they carry the same session cookies, and the replies may arrive in any order.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

/**
 * 个人收益界面
 * type 1、2、3 的结果分别显示在 day、month、all 中
 */
public class PersonEarnActivity extends Activity {
	ImageView imgBack ;
	/**
	 * Replaced on each request call, so after onCreate it refers to the client of the type 3
	 * request; the earlier requests keep their own callbacks.
	 */
	HttpUtils http;
	TextView day;
	TextView month;
	TextView all;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_earn);
		ExitApplication.getInstance().addActivity(this);
		initView();
		
		setListener();
		request("1");
		request("2");
		request("3");
	}

	private void initView(){
		imgBack = (ImageView)findViewById(R.id.iv_back);
		day = (TextView) findViewById(R.id.day);
		month = (TextView) findViewById(R.id.month);
		all = (TextView) findViewById(R.id.all);
		
	}
	private void setListener(){
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	private void request(final String type){
		http = new HttpUtils();
		
		// When offline, each of the three calls shows its own toast and sends nothing, so all
		// three texts keep their layout values.
		if(!NetworkUtils.isNetworkAvailable(this)){
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		}else{
			RequestParams params = new RequestParams();
			params.addBodyParameter("type", type);
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.INCOME_URL,
					params,
					new RequestCallBack<String>() {
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("request",responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								JSONArray array = obj.getJSONArray("list");
								// Only the first list element is read; an empty list or a missing
								// "list" or "num" throws JSONException, which is caught below and
								// leaves that text unchanged.
								JSONObject object = array.getJSONObject(0);
								String income = object.getString("num");
								if(type.equals("1")){
									day.setText(income);
								}else if(type.equals("2")){
									month.setText(income);
								}else{
									all.setText(income);
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg",msg);
						}

					});
			
		}
		
	}
}
