/*
 * Shows the list of games for a month count passed in the launching intent, loads that list from
 * the server, and opens a game's detail screen when a row is tapped. onCreate reads the "num"
 * extra, builds the progress dialog, wires the views and back button, then calls returnbuy, which
 * posts the count with the shared cookie store. The request callback shows the dialog on start. On
 * success it parses the reply's list into GameBuy items and binds them to the Buy list, and it
 * dismisses the dialog on success, on a parse failure and on a network failure.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

public class GameDetailActivity extends Activity {
	TextView txt;
	ImageView imgBack;
	ListView noBuy;
	ListView Buy;
	GameNoBuyAdapter gnadapter;
	GameBuyAdapter gbdapter;
	HttpUtils http;
	String num;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects it once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game_detail);
		ExitApplication.getInstance().addActivity(this);
		// If the launcher put no "num" extra, num is null and the title reads "null个月" through
		// string concatenation.
		num=getIntent().getStringExtra("num");
		// The dialog is created here, before returnbuy, because onStart, onSuccess, onFailure and
		// onDestroy all use it.
		progressDialog=DialogUtils.getCustomProgressDialog(GameDetailActivity.this, "加载中...");
		initView();
		setListener();
		returnbuy(num);
	}
	private void initView(){
		txt=(TextView) findViewById(R.id.information_tv_title);
		// For num "3" the title reads "3个月".
		txt.setText(num+"个月");
		imgBack=(ImageView) findViewById(R.id.iv_back);
		noBuy=(ListView) findViewById(R.id.gamenobuy);
		Buy=(ListView) findViewById(R.id.gamebuy);
	}
	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameDetailActivity.this.finish();
			}
		});
	}
	private void returnbuy(String num){
		http=new HttpUtils();
		// With no network a toast is shown and no request is made, so the list stays empty and the
		// dialog never appears.
		if(!NetworkUtils.isNetworkAvailable(this)){
			ToastUtil.showLongToast(getApplicationContext(),"网络不可用");
		}else{
			RequestParams params = new RequestParams();
			// The month count goes as the Month form field, and from=appClient is fixed.
			params.addBodyParameter("Month", num);
			params.addBodyParameter("from", "appClient");
			// The static cookie store is shared with the other activities, so the request carries
			// the session cookies kept there.
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.RETURN_GAME_LIST_URL, params,
			new RequestCallBack<String>() {

				@Override
				public void onStart() {
					progressDialog.show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject object=new JSONObject(responseInfo.result);
						JSONArray list=object.getJSONArray("list");
						final List<GameBuy> gameList=new ArrayList<GameBuy>();
						// Each entry needs Title and ID strings; a missing key throws
						// JSONException and the whole list is dropped in the catch. An empty array
						// binds an empty list.
						for(int i=0;i<list.length();i++){
							GameBuy sub=new GameBuy();
							JSONObject item=list.getJSONObject(i);
							String title=item.getString("Title");
							String id=item.getString("ID");
							sub.setTitle(title);
							sub.setID(id);
							gameList.add(sub);
						}
						
						gbdapter = new GameBuyAdapter(GameDetailActivity.this, gameList);
						Buy.setAdapter(gbdapter);
						gbdapter.notifyDataSetChanged();
						progressDialog.dismiss();
						// position is used as an index into the same gameList given to the
						// adapter. The ID is passed as the id extra, which makes
						// GameDetailContentActivity take its getcontent path.
						Buy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
								String id=gameList.get(position).getID();
								Intent i=new Intent(GameDetailActivity.this,GameDetailContentActivity.class);
								i.putExtra("id", id);
								startActivity(i);
							}
						});
					} catch (JSONException e) {
						progressDialog.dismiss();
						e.printStackTrace();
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

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window if the activity
		// closes while a request is running.
		progressDialog.dismiss();
		super.onDestroy();
	}
	
}
