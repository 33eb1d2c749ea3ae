/*
 * Shows a list of babies, each row with a name, a date and five actions that either switch
 * activity or send a POST request. Tapping a row's start area sends two chained requests, today's
 * handbook entries and then tomorrow's. Both lists are stored in MyApp, and the host activity is
 * finished with a result code chosen from the code field. Delete posts a removal and then reloads
 * the whole baby list, replacing list and redrawing. Share and contact post the same baby id and
 * typed phone number and differ only in the type value. Every request uses MyCookieStore's shared
 * cookie store.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.activity.ChangeBabyListActivity;
import com.example.born.common.BabyDaily;
import com.example.born.common.BabyDetail;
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

/**
 * The Context passed to the constructor must be an Activity, because several handlers cast
 * inflater.getContext() to Activity to finish it or set its result.
 */
public class BabyListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Public, and replaced wholesale by returnbaby after a delete, so a reference the caller kept
	 * stops matching what is shown.
	 */
	public List<BabyDetail> list;
	/**
	 * Each request method assigns a new client here before sending, so this holds only the most
	 * recent one.
	 */
	HttpUtils http;
	String chosenBabyId;
	/**
	 * Copied from MyApp when a start area is tapped, and later read by tommorrow's reply handler
	 * to pick the activity result.
	 */
	String code;
	Intent intent;

	public BabyListAdapter(Context context, List<BabyDetail> list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, boxed as an Integer, not the BabyDetail; callers that need
		// the item must index list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Rows are inflated once and their child views cached in a ViewHolder stored as the tag,
		// so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_baby, null);
			holder.name = (TextView) convertView.findViewById(R.id.babyname);
			holder.start = (RelativeLayout) convertView.findViewById(R.id.start);
			holder.date = (TextView) convertView.findViewById(R.id.babydate);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.share = (ImageView) convertView.findViewById(R.id.share);
			holder.change = (ImageView) convertView.findViewById(R.id.change);
			holder.contact = (ImageView) convertView.findViewById(R.id.contact);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Listeners are reset on every call, not only on inflation, because a recycled row must
		// act on the new position captured by these closures.
		holder.change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the change screen for this baby under the extra bbid, then finishes the
				// current activity so it leaves the back stack.
				Intent intent = new Intent(inflater.getContext(),
						ChangeBabyListActivity.class);
				intent.putExtra("bbid", list.get(position).getBaby_ID());
				inflater.getContext().startActivity(intent);

				((Activity) inflater.getContext()).finish();
				
			}
		});
		
		holder.share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater.from(inflater.getContext());
				final View textEntryView = factory.inflate(
						R.layout.share_number, null);
				final EditText phoneEdit = (EditText) textEntryView
						.findViewById(R.id.editnumber);
				// The positive button is labelled cancel and does nothing, while the negative
				// button confirms. The typed number is sent as entered, even when empty, with type
				// 1. The contact dialog below sends type 2 with the same fields.
				new AlertDialog.Builder(inflater.getContext())
						.setTitle("分享宝宝")
						.setMessage("请输入对方手机号")
						.setView(textEntryView)
						.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								})
						.setNegativeButton("确认分享",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
										share(list.get(position).getBaby_ID(),phoneEdit.getText()
												.toString(),"1");

									}
								}).show();
			}
		});
		
		holder.contact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LayoutInflater factory = LayoutInflater.from(inflater.getContext());
				final View textEntryView = factory.inflate(
						R.layout.share_number, null);
				final EditText phoneEdit = (EditText) textEntryView
						.findViewById(R.id.editnumber);
				new AlertDialog.Builder(inflater.getContext())
						.setTitle("关联宝宝")
						.setMessage("请输入对方手机号")
						.setView(textEntryView)
						.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								})
						.setNegativeButton("确认关联",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
										share(list.get(position).getBaby_ID(),phoneEdit.getText()
												.toString(),"2");

									}
								}).show();
			}
		});
		
		holder.name.setText(list.get(position).getBaby_Name());
		holder.date.setText(list.get(position).getBaby_Date());

		// For example, tapping the row for a baby with id 7 stores the text with name and date in
		// MyApp, sends handbook for id 7, and then records 7 as MyApp's baby id.
		holder.start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chosenBabyId = list.get(position).getBaby_ID();
				MyApp.myApp.setBbinfo("您选择了" + "\n"
						+ list.get(position).getBaby_Name() + "\n"
						+ list.get(position).getBaby_Date());
				handbook(chosenBabyId);
				MyApp.myApp.setBabyId(list.get(position).getBaby_ID());
				// Read after handbook has only sent its request; the value is picked up once
				// tommorrow's reply arrives.
				code = MyApp.myApp.getCode();
			}
		});
		
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// As in the share dialog, the buttons are swapped: 是 on the negative button runs
				// the delete, and 否 does nothing.
				new AlertDialog.Builder(inflater.getContext())
				.setTitle("删除宝宝")
				.setMessage("确定要删除宝宝吗？")
				.setPositiveButton("否",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						})
				.setNegativeButton("是",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								deletebaby(list.get(position).getBaby_ID());

							}
						}).show();
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView name;
		RelativeLayout start;
		ImageView delete;
		ImageView share;
		ImageView change;
		ImageView contact;
		TextView date;
	}

	// 获取成长册列表
	private void handbook(String babyId) {
		// When the network is unavailable the user sees a toast, neither list is fetched, and the
		// activity stays open.
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(inflater.getContext())) {
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
			return;
		} else {
			Log.e("id", babyId);
			RequestParams params = new RequestParams();
			// Each endpoint has its own key for the baby id: babyid here and in tommorrow, Baby_ID
			// in deletebaby, and baby_id in share.
			params.addBodyParameter("babyid", babyId);
			// Sharing the cookie store makes this request carry the same cookies as the app's
			// other requests.
			http.configCookieStore(MyCookieStore.cookieStore);

			http.send(
					HttpRequest.HttpMethod.POST,
					UrlsConstant.HAND_BOOK_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("获取成长册列表", responseInfo.result);
							JSONObject dataJson;
							try {
								dataJson = new JSONObject(responseInfo.result);
								// getJSONArray and getString throw on any missing key. One
								// incomplete entry aborts the whole parse, leaves the stored daily
								// list unchanged, skips tommorrow and shows 暂无数据.
								JSONArray list = dataJson.getJSONArray("list");
								String message = dataJson
										.getString("errorMessage");
								// The server message is shown on every successful reply, not only on errors.
								Toast.makeText(inflater.getContext(), message,
										Toast.LENGTH_LONG).show();
								List<BabyDaily> babyDaily = new ArrayList<BabyDaily>();

								// Every entry must have all eight keys, with FinishStatus stored
								// as the status. An empty list array stores an empty daily list
								// and still goes on to tommorrow.
								for (int i = 0; i < list.length(); i++) {
									BabyDaily daily = new BabyDaily();
									JSONObject babylist = list.getJSONObject(i);
									String ID = babylist.getString("ID");
									String timestamp = babylist
											.getString("timestamp");
									String TestStore_ID = babylist
											.getString("TestStore_ID");
									String From_Time = babylist
											.getString("From_Time");
									String To_Time = babylist
											.getString("To_Time");
									String Feed_Type = babylist
											.getString("Feed_Type");
									String Title = babylist.getString("Title");
									String status = babylist
											.getString("FinishStatus");

									daily.setID(ID);
									daily.setTimestamp(timestamp);
									daily.setTestStore_ID(TestStore_ID);
									daily.setFrom_Time(From_Time);
									daily.setTo_Time(To_Time);
									daily.setFeed_Type(Feed_Type);
									daily.setTitle(Title);
									daily.setStatus(status);

									babyDaily.add(daily);

								}
								MyApp.myApp.setBabyDaily(babyDaily);
								// This chains into tomorrow's list only after today's list is
								// stored, so the caller gets its result only once both lists are
								// in MyApp, both for the baby this request was sent for.
								tommorrow(babyId);

							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(inflater.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Any HTTP failure is reported as an unavailable network, whatever its
							// real cause, and tommorrow is not called.
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);
							ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
						}
					});
		}
	}

	// 获取明日预告
	private void tommorrow(String babyId) {
		// If the network is gone at this point, today's list is already stored but tomorrow's is
		// not, and the activity is not finished.
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(inflater.getContext())) {
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
			return;
		} else {

			RequestParams params = new RequestParams();
			params.addBodyParameter("babyid", babyId);
			http.configCookieStore(MyCookieStore.cookieStore);

			http.send(
					HttpRequest.HttpMethod.POST,
					UrlsConstant.RETURN_TOMORROW_HANDBOOK_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("获取明日预告", responseInfo.result);
							JSONObject dataJson;
							try {
								dataJson = new JSONObject(responseInfo.result);
								JSONArray list = dataJson.getJSONArray("list");
								List<BabyDaily> babyDaily = new ArrayList<BabyDaily>();

								// Same fields as today's entries except FinishStatus, which
								// tomorrow's entries do not read.
								for (int i = 0; i < list.length(); i++) {
									BabyDaily daily = new BabyDaily();
									JSONObject babylist = list.getJSONObject(i);
									String ID = babylist.getString("ID");
									String timestamp = babylist
											.getString("timestamp");
									String TestStore_ID = babylist
											.getString("TestStore_ID");
									String From_Time = babylist
											.getString("From_Time");
									String To_Time = babylist
											.getString("To_Time");
									String Feed_Type = babylist
											.getString("Feed_Type");
									String Title = babylist.getString("Title");

									daily.setID(ID);
									daily.setTimestamp(timestamp);
									daily.setTestStore_ID(TestStore_ID);
									daily.setFrom_Time(From_Time);
									daily.setTo_Time(To_Time);
									daily.setFeed_Type(Feed_Type);
									daily.setTitle(Title);

									babyDaily.add(daily);

								}
								MyApp.myApp.setBabyTomorowDaily(babyDaily);

								// The code maps to a result: share gives 101, born 102, life 103,
								// tommorrow 104, each with the extra second. Any other value
								// finishes without setResult, so the caller gets the default
								// canceled result.
								if (code.equals("share")) {
									Intent intent = new Intent();
									intent.putExtra("second",
											"I am second!");

									((Activity) inflater.getContext()).setResult(
											101, intent);
									((Activity) inflater.getContext()).finish();
								} else if (code.equals("born")) {
									Intent intent = new Intent();
									intent.putExtra("second",
											"I am second!");
									((Activity) inflater.getContext()).setResult(
											102, intent);
									((Activity) inflater.getContext()).finish();
								} else if (code.equals("life")) {
									Intent intent = new Intent();
									intent.putExtra("second",
											"I am second!");
									((Activity) inflater.getContext()).setResult(
											103, intent);
									((Activity) inflater.getContext()).finish();
								} else if (code.equals("tommorrow")) {
									Intent intent = new Intent();
									intent.putExtra("second",
											"I am second!");
									((Activity) inflater.getContext()).setResult(
											104, intent);
									((Activity) inflater.getContext()).finish();
								} else {
									((Activity) inflater.getContext()).finish();
								}

							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(inflater.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
							}

						}

						// Failures here are only logged, with no toast, and the activity stays
						// open even though today's list was already stored.
						@Override
						public void onFailure(HttpException error, String msg) {
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);

						}
					});
		}
	}
	
	private void deletebaby(String bid) {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(inflater.getContext())) {
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			
			// The baby id goes under Baby_ID, together with the two fixed values modi and from.
			params.addBodyParameter("Baby_ID", bid);
			params.addBodyParameter("modi", "33");
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.ADD_BABY_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							// The reply body is logged but never checked, so any successful HTTP
							// response triggers the reload, even one whose body reports a refusal.
							Log.e("666", responseInfo.result);
							returnbaby();

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);
						}
					});
		}
	}
	
	private void returnbaby() {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(inflater.getContext())) {
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
		} else {
			
			http.configCookieStore(MyCookieStore.cookieStore);
			// Sent with no request parameters; the reply's list array replaces the whole baby
			// list.
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.RETURN_BABY_URL,
					null, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							JSONObject dataJson;
							try {
								dataJson = new JSONObject(responseInfo.result);
								JSONArray list1 = dataJson.getJSONArray("list");
								List<BabyDetail> babyDetail = new ArrayList<BabyDetail>();

								// Each entry needs Baby_Date, Baby_Name and Baby_ID. A missing key
								// aborts the parse before MyApp or the adapter is updated.
								for (int i = 0; i < list1.length(); i++) {
									BabyDetail detail = new BabyDetail();
									JSONObject babylist = list1
											.getJSONObject(i);
									String baby_Date = babylist
											.getString("Baby_Date");
									String baby_Name = babylist
											.getString("Baby_Name");
									String baby_ID = babylist
											.getString("Baby_ID");
									detail.setBaby_Date(baby_Date);
									detail.setBaby_Name(baby_Name);
									detail.setBaby_ID(baby_ID);
									babyDetail.add(detail);
								}
								// MyApp gets the new list first, then the adapter swaps its
								// reference. notifyDataSetChanged makes the ListView call getCount
								// and getView again, so rows for deleted babies disappear.
								MyApp.myApp.setBabyDetail(babyDetail);
								list = babyDetail;
								notifyDataSetChanged();
								
							} catch (JSONException e) {

								// On a parse failure, the old list stays on screen even though the
								// delete may already have happened on the server, so the user is told.
								e.printStackTrace();
								Toast.makeText(inflater.getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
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
	
	//分享宝宝
		private void share(String id,String phone,String type) {

			// Used by both the share and the contact dialogs. The type argument, 1 or 2, is the
			// only thing that tells the two requests apart.
			http = new HttpUtils();
			if (!NetworkUtils.isNetworkAvailable(inflater.getContext())) {
				ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
			} else {
				RequestParams params = new RequestParams();
				params.addBodyParameter("baby_id", id);
				params.addBodyParameter("phone", phone);
				params.addBodyParameter("type", type);
				http.configCookieStore(MyCookieStore.cookieStore);
				http.send(HttpRequest.HttpMethod.POST,
						UrlsConstant.ADD_BABY_SHARE_URL,
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								Log.e("分享宝宝", responseInfo.result);
								JSONObject dataJson;
								try {
									dataJson = new JSONObject(responseInfo.result);
									// The server's errorMessage is shown as a toast whatever the
									// outcome. If that key is missing, only a stack trace is
									// printed and the user sees nothing.
									String message = dataJson
											.getString("errorMessage");
									Toast.makeText(inflater.getContext(),
											message, Toast.LENGTH_SHORT).show();
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// Network failures are only logged, so the user gets no feedback
								// that the share or contact request did not go through.
								Log.e("HttpException", error.getMessage(), error);
								Log.e("msg", msg);

							}
						});
			}
		}

}
