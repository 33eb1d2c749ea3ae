/*
 * Shows the account's green and gold balances and the list of users it referred. Two xUtils POST
 * requests, sent from onCreate with cookies from MyCookieStore, supply the data, and their
 * callbacks write straight into the views bound by initView. The referral callback also rebuilds
 * friendList. The chaxun button opens a dialog that takes an 11-character phone number and
 * searches friendList for it. Only when no entry matches does isRegister ask the server about that
 * number. The back button closes the screen, and chongzhi and tixian open other activities.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.FriendAdapter;
import com.example.born.common.ExitApplication;
import com.example.born.common.FriendList;
import com.example.born.common.MyCookieStore;
import com.example.born.common.Relogin;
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

public class PersonMoneyActivity extends Activity {
	ImageView imgBack;
	TextView greenNum;
	TextView goldNum;
	Button chongzhi;
	Button tixian;
	/**
	 * Each of money, request and isRegister replaces this with a new HttpUtils instance, and no
	 * method reads the previous one.
	 */
	HttpUtils http;
	ListView listm;
	FriendAdapter adapter;
	/**
	 * Stays null until request() succeeds. Each entry's phone is stored with the "用户:" prefix,
	 * which the dialog's contains() search tolerates.
	 */
	List<FriendList> friendList;
	Button chaxun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_money);
		ExitApplication.getInstance().addActivity(this);
		// Views must be bound before listeners attach to them and before money() and request(), whose
		// callbacks fill greenNum, goldNum and listm.
		initView();
		setListener();
		money();
		request();
	}

	private void initView() {
		chaxun = (Button) findViewById(R.id.share_btn_menu);
		imgBack = (ImageView) findViewById(R.id.iv_back);
		greenNum = (TextView) findViewById(R.id.green);
		goldNum = (TextView) findViewById(R.id.yellow);
		chongzhi = (Button) findViewById(R.id.chongzhi);
		tixian=(Button) findViewById(R.id.tixian);
		listm=(ListView) findViewById(R.id.list);
	}

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		chongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonMoneyActivity.this,
						ChongzhiActivity.class);
				startActivity(intent);
			}
		});
		tixian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PersonMoneyActivity.this,MoneyReturnActivity.class);
				startActivity(intent);
			}
		});
		chaxun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 手机号码查询
				LayoutInflater inflater = LayoutInflater.from(PersonMoneyActivity.this);
				// The view is inflated with no parent because setView hands it to the dialog,
				// which attaches it when shown.
				final View textEntryView = inflater.inflate(R.layout.share_number, null);
				// Declared final so the anonymous dialog listener below can read the typed number
				// when the button is pressed.
				final EditText editTextNumEditText = (EditText) textEntryView.findViewById(R.id.editnumber);
				AlertDialog.Builder builder=new AlertDialog.Builder(PersonMoneyActivity.this);
				builder.setCancelable(false);
				builder.setTitle("我推荐的用户").setMessage("请输入对方手机号")
				.setView(textEntryView)
				.setPositiveButton("取消",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton("查询", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only a length of exactly 11 passes. Empty or any other length shows the
						// error dialog, and neither the list nor the server is searched.
						if (editTextNumEditText.getText().toString().length()==11) {
							boolean have=false;
							// The null guard covers a request() that has not finished or did not
							// succeed. The loop then runs zero times, have stays false, and the
							// lookup falls through to the server.
							for (int i = 0; friendList != null && i < friendList.size(); i++) {
								// This is a substring test against the prefixed value, so typing
								// 12345678901 matches the entry "用户:12345678901". The loop does
								// not break, so every matching entry opens its own dialog.
								if (friendList.get(i).getPhone().contains(editTextNumEditText.getText().toString())) {
									have=true;
									new AlertDialog.Builder(PersonMoneyActivity.this)
									.setTitle("该用户是你推荐的用户")
									.setMessage(friendList.get(i).getPhone()+"   "+"注册时间:"+friendList.get(i).getTime())
									.setPositiveButton("确定", null)
									.show();
								} 
							}
							if (!have) {
								// The server is queried only when no local entry matched, so a
								// number already in friendList never triggers a network call.
								isRegister(editTextNumEditText.getText().toString());
							}
						} else {
							new AlertDialog.Builder(PersonMoneyActivity.this).setTitle("手机号码输入有误")
							.setMessage("请重新输入").setPositiveButton("确定", null).show();
						}
						
					}
				}).show();
				
			}
		
		});

	}

	private void money() {
		Relogin.getConnection();
		http = new HttpUtils();
		// When offline, a toast is shown and no request is sent, so the balance views keep
		// whatever text the layout gives them.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.GETMATT_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> Info) {
							String green;
							String gold;
							try {
								JSONObject dataJson = new JSONObject(
										Info.result);
								JSONArray list = dataJson
										.getJSONArray("list");
								// Only the first element of "list" is read. An empty array or a
								// missing key throws JSONException, which is caught below and
								// leaves both views unchanged.
								green = list.getJSONObject(0).getString("green");
								gold =list.getJSONObject(0).getString("gold");
								// Trailing spaces are appended to each value before display, here
								// and on the next line.
								greenNum.setText(green + "  ");
								goldNum.setText(gold + "   ");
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
	//获取推荐的朋友
	private void request() {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.HAD_TUI_URL,
					null, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> Info) {
							Log.e("推荐人", Info.result);
							try {
								JSONObject dataJson = new JSONObject(Info.result);
								JSONArray list = dataJson.getJSONArray("list");
								// A fresh list replaces any earlier one on every success, and
								// later dialog searches see only the newest reply.
								friendList=new ArrayList<FriendList>();
								for (int i = 0; i < list.length(); i++) {
									FriendList flist=new FriendList();
									String phone=list.getJSONObject(i).getString("telephone");
									String time=list.getJSONObject(i).getString("registtime");
									// The prefix is stored as part of the phone value, so the
									// adapter shows it and the dialog's contains() check matches
									// against it.
									flist.setPhone("用户:"+phone);
									flist.setTime(time);
									friendList.add(flist);
								}	
								// A new adapter is built over the new list on every success rather
								// than updating an existing one.
								adapter = new FriendAdapter(PersonMoneyActivity.this, friendList);
								listm.setAdapter(adapter);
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
	//查询某一用户是否被用户注册；
	private void isRegister(String phone){
		// Runs only from the dialog when the typed number is not in friendList, and it follows the
		// same offline check as the other requests.
		http=new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params=new RequestParams();
			params.addBodyParameter("from","appClient");
			params.addBodyParameter("phone",phone);
			http.configCookieStore(MyCookieStore.cookieStore);
			Log.e("phone", phone);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.IS_REGISTER_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> Info) {
							Log.e("查询用户", Info.result);
							try {
								JSONObject dataJson = new JSONObject(Info.result);
								// The dialog title is built from the server's errorMessage
								// whatever its value. The body text is fixed, and a missing key
								// shows no dialog at all.
								String error=dataJson.getString("errorMessage");
								new AlertDialog.Builder(PersonMoneyActivity.this)
								.setTitle("该用户"+error)
								.setMessage("该用户还没有被你推荐")
								.setPositiveButton("确定", null)
								.show();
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
