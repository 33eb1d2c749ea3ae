/*
 * Shows the selected baby's daily task list from the list cached in MyApp, fetches and opens a
 * task's detail when a row is tapped, and reloads the list from the server when a launched screen
 * returns. onCreate builds the list from MyApp's cached BabyDaily list, then sends the user to
 * ChooseBabyActivity if the baby id is empty, or exits the app if it is null. showdailydetail
 * parses one task into a BabyDailyDetail and a Dati list, stores both in MyApp, and then starts
 * DailyDetailActivity with request code 1. Request codes 1 and 102 both lead to handbook, which
 * puts one fresh list into both MyApp and the adapter. Both requests share MyCookieStore's cookie
 * store, and HTTP failures are only logged.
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
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.BabyDailyAdapter;
import com.example.born.common.BabyDaily;
import com.example.born.common.BabyDailyDetail;
import com.example.born.common.Child;
import com.example.born.common.Dati;
import com.example.born.common.ExitApplication;
import com.example.born.common.Group;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.common.Relogin;
import com.example.born.fragment.DailyDetailActivity;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyDailyActivity extends Activity {
	BabyDailyAdapter adapter;
	List<BabyDaily> dailyList;
	ListView listView;
	HttpUtils http;
	ImageView imgBack;
	Button buy;
	/**
	 * Filled from the first list entry in showdailydetail's success callback, so each holds the
	 * most recently parsed task.
	 */
	String TestStore_title,TestStore_type,Content,Media;
	String ObsPoints;
	/**
	 * Replaced with a new list at the start of each detail response, so a Group list already
	 * handed to an earlier BabyDailyDetail is not appended to.
	 */
	ArrayList<Group> groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects it once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_born_today);
		// Registers this screen with ExitApplication, whose exit() is called below when no baby id
		// is held.
		ExitApplication.getInstance().addActivity(this);
		MyApp.myApp.setCode("born");
		// initView runs before the baby id check, so the list is built from MyApp's cache even
		// when the user is then sent elsewhere.
		initView();
		setListener();
		if (MyApp.myApp.getBabyId()!=null) {// 首先判断内存中有么有，如果有就判断里面取出来的id是否为空
			if (MyApp.myApp.getBabyId().equals("")) {
				// 如果为空就直接进入选择宝宝界面
				Toast.makeText(this, "请先在宝宝档案中选择宝宝", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(BabyDailyActivity.this,
						ChooseBabyActivity.class);
				// Request code 102 returns to onActivityResult, which loads the list for whatever
				// baby id is set by then.
				startActivityForResult(intent, 102);
			}
		} else {
			Toast.makeText(getApplicationContext(), "内存不足，请重新登录",
					Toast.LENGTH_SHORT).show();
			// If MyApp holds no baby id at all, the timer calls ExitApplication's exit() 1000 ms
			// after the toast, on the timer's own thread.
			final Timer timer = new Timer();
			final TimerTask task = new TimerTask() {
				@Override
				public void run() {
					ExitApplication.getInstance().exit();
				}
			};
			timer.schedule(task, 1000);
		}
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.iv_back);
		buy=(Button) findViewById(R.id.btn_buy);
		buy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// BornBuyActivity opens only when a baby is selected. Its request code 1 is the
				// same one the detail screen uses, so returning from either screen refreshes the
				// list.
				if (!MyApp.myApp.getBabyId().equals("")) {
					Intent intent = new Intent(BabyDailyActivity.this,
							BornBuyActivity.class);
					startActivityForResult(intent, 1);
				} else {
					Toast.makeText(BabyDailyActivity.this, "请先在宝宝档案中选择宝宝",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		listView = (ListView) findViewById(R.id.contentlist);
		// The adapter starts from MyApp's cached list, and handbook later swaps both for fresh
		// data.
		dailyList=MyApp.myApp.getBabyDaily();
		adapter = new BabyDailyAdapter(this, dailyList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The row is read from MyApp's list rather than the adapter. handbook stores the
				// same new list in both, so position still points at the tapped row.
				String id = MyApp.myApp.getBabyDaily().get(position).getTestStore_ID();
				String dailyId=MyApp.myApp.getBabyDaily().get(position).getID();
				// Both ids are saved in MyApp before the request is sent, even if the request then
				// fails or returns no data.
				MyApp.myApp.setTestId(id);
				MyApp.myApp.setDailyId(dailyId);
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
		Relogin.getConnection();
		http = new HttpUtils();
		// With no network, nothing is sent, stored or opened.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("teststore_id", id);

			// The task id is always sent together with from=appClient. BabyTomorrowActivity sends
			// the same pair to the same URL.
			params.addBodyParameter("from", "appClient");                
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.GET_TEST_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							groups = new ArrayList<Group>();
							Log.e("每日详情", responseInfo.result);
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								String msg = dataJson.getString("errorMessage");
								int code = dataJson.getInt("errorCode");
								int result = dataJson.getInt("result");
								// errorMessage and errorCode must be present, because a missing
								// key throws and nothing opens. Only result 0 replaces the detail
								// stored in MyApp and opens the detail screen; any other value shows
								// the server's message instead of the previous task's detail.
								if (result == 0) {
									BabyDailyDetail bd= new BabyDailyDetail();
									JSONArray list = dataJson
											.getJSONArray("list");
									// Only the first entry of list is used. An empty list throws
									// JSONException: the detail screen does not open and 暂无数据 shows.
									JSONObject object = list.getJSONObject(0);
									TestStore_title = object.getString("TestStore_title");
									TestStore_type = object.getString("TestStore_type");
									Media = object.getString("Media");
									Content = object.getString("Content");
									bd.setMedia(Media);
									bd.setContent(Content);
									bd.setTitle(TestStore_title);
									JSONArray obsPoints = object
											.getJSONArray("ObsPoints");
									 // dati and groups grow in step: entry i of each comes from
									 // ObsPoints entry i. A Dati carries only the point id, while
									 // its Group also gets the title and options.
									 List<Dati> dati= new ArrayList<Dati>();
									for (int i = 0; i < obsPoints.length(); i++) {
										Dati d= new Dati();
										JSONObject obj = obsPoints.getJSONObject(i);
										// Each observation point becomes a Group whose children
										// are its Options. For example, a point with two options
										// yields one Group with two Child entries.
										Group group = new Group(
												obj.getString("ObsPointID"),
												obj.getString("ObsPoint_title"));
										d.setId(obj.getString("ObsPointID"));
										// A missing key in any point or option throws before the
										// setters below run. Neither dati nor the detail is then
										// stored, MyApp keeps the previous ones, and 暂无数据 shows.
										JSONArray options = obj.getJSONArray("Options");
										for (int j = 0; j < options.length(); j++) {
											JSONObject option=options.getJSONObject(j);
											Child child = new Child();
											child.setOptionName(option.getString("OptionName"));
											child.setScore(option.getString("Score"));
											child.setOptionID(option.getString("OptionID"));
											group.addChildrenItem(child);
										}
										dati.add(d);
										groups.add(group);	
									}
									MyApp.myApp.setDati(dati);
									bd.setGroup(groups);
								    MyApp.myApp.setBabyDailyDetail(bd);
								} else {
									Toast.makeText(BabyDailyActivity.this, msg, Toast.LENGTH_SHORT).show();
									return;
								}
								// Request code 1 makes the return from DailyDetailActivity reload
								// the list through handbook.
								startActivityForResult(new Intent(
										BabyDailyActivity.this,
										DailyDetailActivity.class), 1);
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(BabyDailyActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On HTTP failure there is no toast, nothing is stored and no screen
							// opens.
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
		// resultCode and data are ignored, so returning from the buy, detail or choose-baby screen
		// reloads the list even when the user just backed out.
		switch (requestCode) {
		case 1:
			handbook(MyApp.myApp.getBabyId());
			break;
		case 102:
			handbook(MyApp.myApp.getBabyId());
			break;
		}
	}

	/**
	 * Fetches the baby's task list and replaces both MyApp's cached list and the adapter's list
	 * with it.
	 */
	private void handbook(String babyId) {
		Relogin.getConnection();
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(this, "网络不可用");
		} else {
			Log.e("id", babyId);
			RequestParams params = new RequestParams();
			params.addBodyParameter("babyid", babyId);
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(
					HttpRequest.HttpMethod.POST,
					UrlsConstant.HAND_BOOK_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("获取成长册列表", responseInfo.result);
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								JSONArray list = dataJson
										.getJSONArray("list");
								// The list is built in full before anything is stored. A missing
								// key in any entry throws, the whole response is dropped, and the
								// old list stays on screen.
								List<BabyDaily> babyDaily=new ArrayList<BabyDaily>();
								for (int i = 0; i < list.length(); i++) {
									BabyDaily daily= new BabyDaily();
									JSONObject babylist = list.getJSONObject(i);
									String ID = babylist.getString("ID");// id
									String timestamp=babylist.getString("timestamp");//时间戳
									String testStore_ID=babylist.getString("TestStore_ID");
									String from_Time = babylist.getString("From_Time");
									String to_Time = babylist.getString("To_Time");
									String feed_Type = babylist.getString("Feed_Type");
									String title=babylist.getString("Title");//测试标题
									String status=babylist.getString("FinishStatus");
									daily.setID(ID);
									daily.setTimestamp(timestamp);
									daily.setTestStore_ID(testStore_ID);
									daily.setFrom_Time(from_Time);
									daily.setTo_Time(to_Time);
									daily.setFeed_Type(feed_Type);
									daily.setTitle(title);
									daily.setStatus(status);
									babyDaily.add(daily);
								}
								// An empty list array still replaces the old data, so the screen
								// shows zero rows.
								MyApp.myApp.setBabyDaily(babyDaily);
								dailyList=babyDaily;
								// A new adapter is set rather than notifying the old one, because
								// the old adapter was built on the previous list.
								adapter= new BabyDailyAdapter(BabyDailyActivity.this, dailyList);
								listView.setAdapter(adapter);			
								adapter.notifyDataSetChanged();
								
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
