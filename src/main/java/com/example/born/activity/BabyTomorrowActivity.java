/*
 * Shows the tomorrow-preview list cached in MyApp, reusing the daily list layout with the buy
 * button hidden and the title set to 明日预告. Tapping a row fetches that task from the same URL
 * BabyDailyActivity uses. Its content, title and media are stored in MyApp as a
 * BabyTomorrowDetail, and then BabyTomorrowDetailActivity opens and reads it from there. Nothing
 * here fetches the list itself: it comes only from MyApp, and returning from the choose-baby
 * screen just rebuilds the views from it.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.BabyTommorrowAdapter;
import com.example.born.common.BabyDaily;
import com.example.born.common.BabyTomorrowDetail;
import com.example.born.common.ExitApplication;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyTomorrowActivity extends Activity {
	BabyTommorrowAdapter adapter;
	List<BabyDaily> list;
	ListView listView;
	HttpUtils http;
	ImageView imgBack;
	TextView tvTitle;
	Button buy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_born_today);
		ExitApplication.getInstance().addActivity(this);
		// Sets MyApp's code to tommorrow, where BabyDailyActivity sets born.
		MyApp.myApp.setCode("tommorrow");
		initView();
		setListener();
		// Only an empty baby id is handled here. A null id goes on with no prompt and no exit.
		if (MyApp.myApp.getBabyId()!=null) {//首先判断内存中有么有，如果有就判断里面取出来的id是否为空
			if (MyApp.myApp.getBabyId().equals("")) {
				//如果为空就直接进入选择宝宝界面
				Toast.makeText(this, "请先在宝宝档案中选择宝宝", Toast.LENGTH_SHORT).show();
		    	Intent intent = new Intent(BabyTomorrowActivity.this,ChooseBabyActivity.class); 
				// 104 is the only request code that onActivityResult acts on.
				startActivityForResult(intent, 104);
			}
		}
	}

	private void initView() {
		buy=(Button) findViewById(R.id.btn_buy);
		// The shared layout's buy button is hidden on this screen.
		buy.setVisibility(View.GONE);
		tvTitle=(TextView) findViewById(R.id.information_tv_title);
		tvTitle.setText("明日预告");
		imgBack = (ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.contentlist);
		// A null cached list takes the same toast-then-exit path the daily screen uses for a
		// missing baby id, with exit() running 1000 ms later on the timer thread.
		if (MyApp.myApp.getBabyTomorowDaily()!=null) {
			list = MyApp.myApp.getBabyTomorowDaily();
		}
		else{
			Toast.makeText(getApplicationContext(), "内存不足，请重新登录",
					Toast.LENGTH_SHORT).show();
			final Timer timer = new Timer();
			final TimerTask task = new TimerTask() {
				@Override
				public void run() {
					ExitApplication.getInstance().exit();
				}
			};
			timer.schedule(task, 1000);
		}
		adapter = new BabyTommorrowAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The row is read from MyApp's list, which is the list the adapter was built on
				// the last time initView ran.
				String id = MyApp.myApp.getBabyTomorowDaily().get(position).getTestStore_ID();
				showdailydetail(id);
			}
		});
	}

	private void setListener() {
		imgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showdailydetail(String id) {
		// This is the same request as the daily screen's detail fetch, but without the Relogin
		// call, and no task or daily id is saved in MyApp.
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("teststore_id", id);
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.GET_TEST_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("每日详情", responseInfo.result);
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								JSONArray list = dataJson.getJSONArray("list");
								 // Only the first entry of list is read, and result is not
								 // checked. An empty list or a missing key throws: the detail
								 // screen does not open and 暂无数据 shows.
								 String content=list.getJSONObject(0).getString("Content");
								 String title=list.getJSONObject(0).getString("TestStore_title");
								 String media=list.getJSONObject(0).getString("Media");
								 BabyTomorrowDetail bd=new BabyTomorrowDetail();
								 bd.setContent(content);
								 bd.setTitle(title);
								 bd.setMedia(media);
								 MyApp.myApp.setBabyTomorrowDetail(bd);
								 // Started with startActivity, so returning from the detail screen
								 // triggers no reload.
								 startActivity(new Intent(BabyTomorrowActivity.this, BabyTomorrowDetailActivity.class));
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(BabyTomorrowActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Failures are only logged: no toast appears and no screen opens.
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);
						}
					});
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 104:
			// Re-runs initView and setListener, which rebind the views and build a new adapter
			// from MyApp's tomorrow list as it is at that moment. resultCode is ignored.
			initView();
			setListener();
			break;
		}
	}

}
