/*
 * An adapter that lists shared babies, one row per BabyDetail, each showing the baby's name with a
 * tappable area and an unshare button. Tapping the area fires two asynchronous POST requests,
 * handbook and tommorrow, with the baby id. Their JSON "list" replies become BabyDaily lists
 * stored on the MyApp singleton. The tap then records the baby id and a selection message there
 * and starts ShareActivity without waiting for either reply. The unshare button confirms in a
 * dialog, then outbaby posts the phone and baby id, toasts the server's errorMessage and finishes
 * the hosting Activity. Every request method reuses MyCookieStore.cookieStore and, when
 * NetworkUtils reports no network, shows a toast instead of sending.
 */
package com.example.born.adapter;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.activity.ShareActivity;
import com.example.born.common.BabyDaily;
import com.example.born.common.BabyDetail;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GShareListAdapter extends BaseAdapter {

	/**
	 * Besides inflating rows, this is the adapter's only source of a Context, used for toasts,
	 * dialogs and starting ShareActivity, and it is cast to Activity in outbaby.
	 */
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied; a null list gives zero rows, and only returnbaby swaps it for
	 * a new one.
	 */
	private List<BabyDetail> list;
	/**
	 * Each request method assigns a fresh HttpUtils here, so the field holds only the instance
	 * from the latest call.
	 */
	HttpUtils http;

	public GShareListAdapter(Context context, List<BabyDetail> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself rather than the BabyDetail, so callers must index the
		// list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new view gets its child views looked up once into a ViewHolder
		// stored as the tag, and a reused view reads them back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_share, null);
			holder.jiechu = (Button) convertView.findViewById(R.id.jiechu);
			holder.name = (TextView) convertView.findViewById(R.id.babyname);
			holder.start = (RelativeLayout) convertView.findViewById(R.id.start);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind because a recycled view still shows the name of the row it last
		// displayed.
		holder.name.setText(list.get(position).getBaby_Name());
		// Listeners are replaced on every bind so the captured final position matches the row now
		// shown, not the one the recycled view held before.
		holder.start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both calls only start requests, so MyApp's daily lists may still hold the
				// previous baby's data when ShareActivity opens.
				handbook(list.get(position).getBaby_ID());
				tommorrow(list.get(position).getBaby_ID());
				MyApp.myApp.setBabyId(list.get(position).getBaby_ID());
				// The stored text is a fixed prefix, a newline, then the baby's name, e.g. prefix
				// + "\n" + "Tom".
				MyApp.myApp.setBbinfo("您选择了" + "\n" + list.get(position).getBaby_Name());
				inflater.getContext().startActivity(
						new Intent(inflater.getContext(), ShareActivity.class));
			}
		});
		holder.jiechu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button labelled "否" is set as the positive button and does nothing beyond
				// closing the dialog; only the negative button, labelled "是", calls outbaby.
				new AlertDialog.Builder(inflater.getContext())
						.setTitle("解除分享")
						.setMessage("确定要解除分享给你的宝宝吗？")
						.setPositiveButton("否",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setNegativeButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Passes the row's getBandMother value as the phone and
										// its Baby_ID as the baby id.
										outbaby(
												list.get(position)
														.getBandMother(),
												list.get(position).getBaby_ID());
									}
								}).show();
			}
		});
		return convertView;

	}

	/**
	 * Posts the id as "babyid". On success it toasts the reply's errorMessage, even for a good
	 * reply, then copies seven string fields of each "list" entry into a BabyDaily and stores the
	 * result with setBabyDaily.
	 */
	private void handbook(String babyId) {
		http = new HttpUtils();

		boolean isOpenNetwork = NetworkUtils
				.isNetworkAvailable(inflater.getContext());
		if (!isOpenNetwork) {
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
		} else {
			Log.e("id", babyId);
			RequestParams params = new RequestParams();// 存放post请求传入的参数

			params.addBodyParameter("babyid", babyId);
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.HAND_BOOK_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("获取成长册列表", responseInfo.result);
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								// 用JsonArray读取一串数据，而jsonObject代表的是{}花括号里的数据
								JSONArray list = dataJson.getJSONArray("list");
								// Read after "list", so a reply without "list" throws before any
								// toast is shown.
								String errorMessage = dataJson
										.getString("errorMessage");
								Toast.makeText(inflater.getContext(),
										errorMessage, Toast.LENGTH_LONG).show();
								List<BabyDaily> babyDaily = new ArrayList<BabyDaily>();
								// 调用length()方法读取数据数量
								for (int i = 0; i < list.length(); i++) {
									BabyDaily daily = new BabyDaily();
									JSONObject babylist = list.getJSONObject(i);
									// getString throws on any missing key, which aborts the whole
									// loop; for example, a reply with three entries whose second
									// lacks "Title" stores nothing, and MyApp keeps its earlier
									// list.
									String ID = babylist.getString("ID");
									String timestamp = babylist
											.getString("timestamp");
									String testStore_ID = babylist
											.getString("TestStore_ID");
									String from_Time = babylist
											.getString("From_Time");
									String to_Time = babylist
											.getString("To_Time");
									String feed_Type = babylist
											.getString("Feed_Type");
									String title = babylist.getString("Title");
									daily.setID(ID);
									daily.setTimestamp(timestamp);
									daily.setTestStore_ID(testStore_ID);
									daily.setFrom_Time(from_Time);
									daily.setTo_Time(to_Time);
									daily.setFeed_Type(feed_Type);
									daily.setTitle(title);
									babyDaily.add(daily);
								}
								// Reached only after every entry parsed, so MyApp never gets a
								// partly built list.
								MyApp.myApp.setBabyDaily(babyDaily);

							} catch (JSONException e1) {
								// Parse errors are only printed; the user sees no message.
								e1.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Network failures are only logged, with no toast to the user.
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);
						}
					});
		}

	}

	/**
	 * Same request and parsing as handbook against the tomorrow handbook URL, but it shows no
	 * toast and stores the result with setBabyTomorowDaily.
	 */
	private void tommorrow(String babyId) {

		http = new HttpUtils();

		boolean isOpenNetwork = NetworkUtils
				.isNetworkAvailable(inflater.getContext());
		if (!isOpenNetwork) {
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
		} else {

			RequestParams params = new RequestParams();// 存放post请求传入的参数

			params.addBodyParameter("babyid", babyId);
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.RETURN_TOMORROW_HANDBOOK_URL,
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								// 用JsonArray读取一串数据，而jsonObject代表的是{}花括号里的数据
								JSONArray list = dataJson.getJSONArray("list");
								List<BabyDaily> babyDaily = new ArrayList<BabyDaily>();
								// 调用length()方法读取数据数量
								for (int i = 0; i < list.length(); i++) {
									BabyDaily daily = new BabyDaily();
									JSONObject babylist = list.getJSONObject(i);
									String ID = babylist.getString("ID");
									String timestamp = babylist
											.getString("timestamp");
									String testStore_ID = babylist
											.getString("TestStore_ID");
									String from_Time = babylist
											.getString("From_Time");
									String to_Time = babylist
											.getString("To_Time");
									String feed_Type = babylist
											.getString("Feed_Type");
									String title = babylist.getString("Title");
									daily.setID(ID);
									daily.setTimestamp(timestamp);
									daily.setTestStore_ID(testStore_ID);
									daily.setFrom_Time(from_Time);
									daily.setTo_Time(to_Time);
									daily.setFeed_Type(feed_Type);
									daily.setTitle(title);
									babyDaily.add(daily);
								}
								MyApp.myApp.setBabyTomorowDaily(babyDaily);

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
	 * Posts with no body parameters, builds BabyDetail rows holding only Baby_Name and Baby_ID,
	 * stores them on MyApp and makes them this adapter's rows.
	 */
	private void returnbaby() {
		http = new HttpUtils();
		boolean isOpenNetwork = NetworkUtils
				.isNetworkAvailable(inflater.getContext());
		if (!isOpenNetwork) {
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
		} else {

			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.RETURN_BABY_URL,
					null, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								// 用JsonArray读取一串数据，而jsonObject代表的是{}花括号里的数据
								JSONArray list = dataJson.getJSONArray("list");
								List<BabyDetail> babyDetail = new ArrayList<BabyDetail>();
								// 调用length()方法读取数据数量
								for (int i = 0; i < list.length(); i++) {
									BabyDetail detail = new BabyDetail();
									JSONObject babylist = list.getJSONObject(i);
									String name = babylist
											.getString("Baby_Name");
									String babyid = babylist
											.getString("Baby_ID");
									detail.setBaby_Name(name);
									detail.setBaby_ID(babyid);
									babyDetail.add(detail);
								}
								MyApp.myApp.setBabyDetail(babyDetail);
								// The list must be replaced before notifyDataSetChanged, since
								// getCount and getView read this field when the view redraws.
								GShareListAdapter.this.list = babyDetail;
								notifyDataSetChanged();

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
	 * Relogin.getConnection runs before the network check, so it runs even when no request is
	 * sent.
	 */
	private void outbaby(String phone, String bbid) {
		Relogin.getConnection();
		http = new HttpUtils();

		boolean isOpenNetwork = NetworkUtils
				.isNetworkAvailable(inflater.getContext());
		if (!isOpenNetwork) {
			// Uses the application context for this toast, unlike the other no-network messages.
			ToastUtil.showLongToast(inflater.getContext().getApplicationContext(),
					"网络不可用");
		} else {
			RequestParams params = new RequestParams();// 存放post请求传入的参数
			// Sends five fields: the fixed values "appClient", "1" and "2" for from, type and
			// status, plus the phone and babyId taken from the row.
			params.addBodyParameter("from", "appClient");
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("type", "1");
			params.addBodyParameter("babyId", bbid);
			params.addBodyParameter("status", "2");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.OUTBABY_URL, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("解除", responseInfo.result);
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								String errorMessage = dataJson
										.getString("errorMessage");
								// The toast is shown before finish; the cast requires the adapter
								// to have been built with an Activity context, otherwise a
								// ClassCastException is thrown.
								Toast.makeText(inflater.getContext(),
										errorMessage, Toast.LENGTH_SHORT)
										.show();
								((Activity) inflater.getContext()).finish();
							} catch (JSONException e1) {
								// A reply without errorMessage lands here, so neither the toast
								// nor finish happens and the screen stays open.
								e1.printStackTrace();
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
	 * Caches the three child views of a row so getView can skip findViewById on recycled views.
	 */
	private class ViewHolder {
		Button jiechu;
		TextView name;
		RelativeLayout start;
	}
}
