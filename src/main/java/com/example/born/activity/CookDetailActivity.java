/*
 * Shows the complementary-food entries for one month, given as the "id" string extra, and opens
 * the detail screen for a tapped entry. The month appears in the title. Months "2", "3" and "4"
 * get only a toast, and any other value triggers returnbuy. That method POSTs Month and
 * from=appClient with the session cookies and shows a progress dialog while waiting. It then maps
 * each "list" entry to a GameBuy with Title and ID and binds them to the Buy list. A tap passes
 * the chosen ID as "id" to CookDetailContentActivity.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.DialogUtils;
import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.GameBuyAdapter;
import com.example.born.adapter.GameNoBuyAdapter;
import com.example.born.common.ExitApplication;
import com.example.born.common.GameBuy;
import com.example.born.common.MyCookieStore;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按月份显示辅食列表
 */
public class CookDetailActivity extends Activity {

	ImageView back;
	HttpUtils http;
	String num;
	TextView txt;
	GameBuyAdapter gbdapter;
	GameNoBuyAdapter gnadapter;
	ListView noBuy, Buy;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cook_detail);

		ExitApplication.getInstance().addActivity(this);
		// num must be present: initView prints it into the title and the month check calls
		// num.equals, which throws on a missing extra.
		num = getIntent().getStringExtra("id");
		// Created once here and reused by the request callbacks for show and dismiss.
		progressDialog = DialogUtils.getCustomProgressDialog(CookDetailActivity.this, "加载中...");	
		initView();	
		setListener();
	
	// The single | evaluates all three equals calls, with the same result as ||. For num "6" the
	// check is false, so returnbuy("6") runs and the title reads "6个月".
	if(num.equals("2")|num.equals("3")|num.equals("4")){
		Toast.makeText(CookDetailActivity.this, "辅食在五个月之后才有", Toast.LENGTH_LONG).show();
	}else{
	  	returnbuy(num);
	}
	
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		txt = (TextView) findViewById(R.id.information_tv_title);
		txt.setText(num + "个月");
		back = (ImageView) findViewById(R.id.iv_back);
		noBuy = (ListView) findViewById(R.id.cooknobuy);
		Buy = (ListView) findViewById(R.id.cookbuy);
	

	}

	/*
	 * 处理控件点击事件
	 */
	private void setListener() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
	
	}

	private void returnbuy(String num) {
		http = new HttpUtils();
		// Without a network only a toast appears; onStart never runs, so the dialog is not shown.
		if (!NetworkUtils.isNetworkAvailable(CookDetailActivity.this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("Month", num);
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.RETURN_COOK_LIST_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
						// onStart runs before the request goes out, so the dialog is up during the
						// wait; success, JSON error and failure each dismiss it.
						progressDialog.show();
						
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							try {
								JSONArray list = new JSONObject(
										responseInfo.result).getJSONArray(
										"list");
								// final so the click listener below can read it after this
								// callback has returned.
								final List<GameBuy> cookList = new ArrayList<GameBuy>();
								for (int i = 0; i < list.length(); i++) {
									GameBuy sub = new GameBuy();

									JSONObject item = list
											.getJSONObject(i);

									String title = item
											.getString("Title");
									String id = item.getString("ID");
									sub.setTitle(title);
									sub.setID(id);
									cookList.add(sub);
								}
								
								gbdapter = new GameBuyAdapter(
										CookDetailActivity.this, cookList);
								Buy.setAdapter(gbdapter);
								gbdapter.notifyDataSetChanged();
								 progressDialog.dismiss();
								// The click position is used as an index into cookList, so the
								// adapter rows must stay in the same order as that list.
								Buy.setOnItemClickListener(new OnItemClickListener(){

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										// The ID travels as a string extra named "id", which
										// CookDetailContentActivity reads back.
										String id = cookList.get(position).getID();		

										Intent intent=new Intent(CookDetailActivity.this,CookDetailContentActivity.class);
										intent.putExtra("id", id);
										startActivity(intent);
										
									}
									
								});
							
							
							} catch (JSONException e) {
								progressDialog.dismiss();
						    	e.printStackTrace();
								// Any JSON problem, including a reply without "list", ends in this
								// toast with Buy left without an adapter.
								Toast.makeText(getApplicationContext(),"暂无数据",Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();
							Log.e("HttpException", error.getMessage(), error);

							Log.e("msg", msg);

						}
					});
		}

	}

}
