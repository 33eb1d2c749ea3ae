/*
 * Recharge screen. Each of six amount buttons POSTs its fixed amount with the cookies held in
 * MyCookieStore.cookieStore, which LoginActivity fills after logging in. onCreate wires the
 * buttons from two parallel arrays, and chongzhi checks connectivity and sends the request. The
 * callback then opens PayDemoActivity or toasts the server's errorMessage.
 */
package com.example.born.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.born.common.ExitApplication;
import com.example.born.common.MyCookieStore;
import com.example.born.constant.UrlsConstant;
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
 * 充值：选择金额，生成订单后进入支付界面
 */
public class ChongzhiActivity extends Activity {
	HttpUtils http;
	/**
	 * These pair with moneys by index, so index 2, money200, sends "200.00". The loop runs over
	 * ids.length, so moneys must be at least as long and in the same order.
	 */
	int[] ids = { R.id.money10, R.id.money100, R.id.money200, R.id.money500, R.id.money1000, R.id.money8000 };
	String[] moneys = { "10.00", "100.00", "200.00", "500.00", "1000.00", "8000.00" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chongzhi);
		ExitApplication.getInstance().addActivity(this);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		for (int i = 0; i < ids.length; i++) {
			// Copied into a final local on each iteration so that every listener captures its own
			// amount string.
			final String money = moneys[i];
			findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chongzhi(money);
				}
			});
		}
	}

	private void chongzhi(final String money) {
		// A new HttpUtils is built on every tap and is given the shared cookie store before
		// sending.
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("money", money);
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.AUFLADEN_URL, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("充值", responseInfo.result);
							try {
								JSONObject object = new JSONObject(responseInfo.result);
								// Only the exact string "0" counts as success; any other result
								// toasts errorMessage. A body that isn't JSON, or that lacks these
								// keys, lands in the catch and the user sees nothing.
								if (object.getString("result").equals("0")) {
									Intent intent = new Intent(ChongzhiActivity.this, PayDemoActivity.class);
									intent.putExtra("money", money);
									intent.putExtra("dingdan", object.getString("list"));
									startActivity(intent);
								} else {
									Toast.makeText(ChongzhiActivity.this, object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
								}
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
}
