/*
 * Lets the user request a withdrawal by entering two values and pressing OK, which posts them to
 * the exchange-money endpoint. returnmoney calls Relogin.getConnection and checks the network. It
 * then sends the apliy field's text as num, the num field's text as monery and a fixed status of
 * 0, with the shared cookie store. A reply with result "0" shows a confirmation toast and closes
 * the screen; any other result shows the server's errorMessage.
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
import android.widget.ImageView;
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

public class MoneyReturnActivity extends Activity {

	ImageView imgBack;
	Button btnOk;
	HttpUtils http;
	EditText apliy;
	EditText num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_money_return);
		ExitApplication.getInstance().addActivity(this);
		initView();
		setListener();
	}

	private void initView() {
		imgBack=(ImageView) findViewById(R.id.iv_back);
		btnOk=(Button) findViewById(R.id.ok);
		apliy=(EditText) findViewById(R.id.apliy);
		num=(EditText) findViewById(R.id.num);
	}

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoneyReturnActivity.this.finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a separate request.
				returnmoney();
			}
		});
	}
	private void returnmoney(){
		Relogin.getConnection();
		http=new HttpUtils();
		if(!NetworkUtils.isNetworkAvailable(this)){
			ToastUtil.showLongToast(getApplicationContext(),"网络不可用");
		}else{
			RequestParams params = new RequestParams();
			// Text is sent as typed, so empty fields go as empty strings; no checks are made here.
			params.addBodyParameter("num", apliy.getText().toString());
			params.addBodyParameter("monery", num.getText().toString());
			params.addBodyParameter("status", "0");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.EXCHANGE_MONEY_URL, params,
			new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.e("buy", responseInfo.result);
					try {
						JSONObject object=new JSONObject(responseInfo.result);
						// Both result and errorMessage must be present; a missing one throws
						// JSONException, and the catch tells the user the outcome could not be
						// confirmed.
						String result=object.getString("result");
						String error=object.getString("errorMessage");
						// org.json's getString turns a numeric 0 into "0", so a reply with result
						// as a number also counts as success.
						if(result.equals("0")){
							Toast.makeText(MoneyReturnActivity.this, "您提交的请求会在三个工作日内得到答复", Toast.LENGTH_SHORT).show();
							MoneyReturnActivity.this.finish();
						}else{
							Toast.makeText(MoneyReturnActivity.this, error, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(MoneyReturnActivity.this, "未能确认提现结果，请查看收入", Toast.LENGTH_SHORT).show();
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
