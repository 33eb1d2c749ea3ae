/*
 * Lists timeline entries for the baby selected in the MyApp singleton and shows details of a
 * tapped entry. onCreate sets MyApp's code to "share". If no baby id is stored, it sends the user
 * to ChooseBabyActivity and closes. Otherwise ReqestInformation posts the baby id and turns the
 * first element of the reply's list into InformationResultDto rows. It stores those rows in MyApp
 * and binds them to the list. A tap passes that row's ID to showEntryDetail, whose reply appears
 * as a toast. Returning from ChooseBabyActivity with request code 101 refetches the list and
 * refreshes the baby name.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.InformationAdapter;
import com.example.born.common.ExitApplication;
import com.example.born.common.InformationResultDto;
import com.example.born.common.MyApp;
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

public class ShareActivity extends Activity {
	ImageView back;
	ListView listView;
	Button button;
	LinearLayout choosebaby;
	TextView babyname;
	HttpUtils http;
	InformationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share);
		ExitApplication.getInstance().addActivity(this);
		MyApp.myApp.setCode("share");
		// An empty baby id sends the user away. The views are bound only in the other branch, so
		// nothing in this activity may touch them on the empty-id path.
		if (!MyApp.myApp.getBabyId().equals("")) {
			initView();
			setListener();
			ReqestInformation();
		} else {
			Toast.makeText(ShareActivity.this, "请先在宝宝档案中选择宝宝", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(ShareActivity.this,
					ChooseBabyActivity.class));
			// Finishing here means returning from ChooseBabyActivity does not land back on this
			// screen without a chosen baby.
			finish();
		}
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.iv_back);
		button = (Button) findViewById(R.id.share_btn_menu);
		listView = (ListView) findViewById(R.id.list);
		choosebaby = (LinearLayout) findViewById(R.id.server_detail);
		babyname = (TextView) findViewById(R.id.servername);
		// The label comes from MyApp, and onActivityResult sets it again after a new baby is
		// chosen.
		babyname.setText(MyApp.myApp.getBbinfo());
	}

	private void setListener() {
		choosebaby.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareActivity.this,
						ChooseBabyActivity.class);
				intent.putExtra("code", 101);
				// Request code 101 is the only case onActivityResult handles, and the extra passes
				// the same value to ChooseBabyActivity.
				startActivityForResult(intent, 101);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShareActivity.this, LineActivity.class));
			}
		});
	}

	public void ReqestInformation() {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(this, "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("baby_id", MyApp.myApp.getBabyId());
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.TIME_LINE_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> Info) {
							Log.e("timeline", Info.result);
							try {
								JSONObject dataJson = new JSONObject(Info.result);
								JSONArray list = dataJson.getJSONArray("list");
								// Only the first timeline object is used. An empty list throws
								// JSONException, which is caught below and leaves the current rows
								// and MyApp data unchanged.
								JSONObject timeline = list.getJSONObject(0);

								JSONArray data = timeline.getJSONArray("data");
								// Declared final for the click listener. Each fetch builds a new
								// list and sets a new listener, so a tapped position always
								// indexes the list currently shown.
								final List<InformationResultDto> detail = new ArrayList<InformationResultDto>();
								for (int i = 0; i < data.length(); i++) {
									InformationResultDto info = new InformationResultDto();
									JSONObject dataInfo = data.getJSONObject(i);
									// Every key is required. One missing key in any row aborts the
									// whole parse, so nothing is added and setInfo is not reached.
									String title = dataInfo.getString("Title");
									String time = dataInfo.getString("time");
									String video = dataInfo.getString("Video");
									String image = dataInfo.getString("Image");
									String id = dataInfo.getString("ID");
									info.setTime(time);
									info.setTitle(title);
									info.setVideo(video);
									info.setImage(image);
									info.setId(id);
									detail.add(info);
								}
								// The parsed rows are stored on the MyApp singleton as well as
								// shown, which makes them readable beyond this activity.
								MyApp.myApp.setInfo(detail);
								adapter = new InformationAdapter(
										ShareActivity.this, detail);
								listView.setAdapter(adapter);
								// 单个条目被点击时触发
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										// position is the clicked position within detail.
										showEntryDetail(detail.get(position).getId());
									}
								});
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

	public void showEntryDetail(String id) {

		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(this, "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(
					HttpRequest.HttpMethod.POST,
					UrlsConstant.TIME_GET_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> Info) {
							Log.e("时间点", Info.result);

							try {
								JSONObject dataJson = new JSONObject(Info.result);
								JSONArray list = dataJson.getJSONArray("list");
								String big;
								String less;
								// Starts empty, and each entry appends a newline, "big:less" and
								// another newline. For entries A/a and B/b the toast reads
								// "\nA:a\n\nB:b\n". An empty list yields an empty toast.
								String text = "";
								for (int i = 0; i < list.length(); i++) {
									JSONObject entry = list.getJSONObject(i);
									big = entry.getString("big_title");
									less = entry.getString("less_title");
									text = text + "\n" + big + ":" + less + "\n";
								}
								Toast.makeText(ShareActivity.this.getApplicationContext(),
										text, Toast.LENGTH_SHORT).show();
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

	/**
	 * 选择自己关联的宝宝进行查询
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the list is refetched even when the chooser was cancelled.
		switch (requestCode) {
		case 101:
			ReqestInformation();
			// The request above is asynchronous, so the name label updates at once while the list
			// changes only when the reply arrives.
			babyname.setText(MyApp.myApp.getBbinfo());
			break;
		default:
			break;
		}
	}
}
