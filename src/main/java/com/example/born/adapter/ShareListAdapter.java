/*
 * Lists babies, each row showing a name, a tappable area and a release button. Tapping the area
 * starts two POST requests for that baby's growth records, stores the chosen baby in the app-wide
 * MyApp object and opens ShareActivity. The release button asks for confirmation before posting a
 * release request. Each request helper puts a new HttpUtils in the shared http field, shows a
 * toast and sends nothing when the network is down, attaches the shared cookie store, and parses
 * the JSON reply in its callback. Results go to MyApp setters, or into this adapter's own list
 * followed by a redraw.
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
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareListAdapter extends BaseAdapter {
	private LayoutInflater inflater; 
	/**
	 * Holds the caller's list reference, not a copy; it may be null, which getCount reports as
	 * zero rows, and returnbaby can later replace it.
	 */
	private List<BabyDetail> list;
	
	/**
	 * Every request helper assigns a new client here before sending, so the field only ever holds
	 * the client of the most recent request.
	 */
	HttpUtils http;
	
	

	public ShareListAdapter(Context context,List<BabyDetail> list) {
		inflater = LayoutInflater.from(context);
		this.list=list;
	}


	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a fresh row is inflated and its views are looked up once, then kept
		// in the tag so later binds skip findViewById.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.listview_share, null);
			holder.jiechu=(Button) convertView.findViewById(R.id.jiechu);
			holder.name=(TextView) convertView.findViewById(R.id.babyname);
			holder.start=(RelativeLayout) convertView.findViewById(R.id.start);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		// A recycled row still carries the previous row's name and listeners, so both are set
		// again on every bind.
		holder.name.setText(list.get(position).getBaby_Name());
		
		// The listener reads list.get(position) when tapped, not when bound, so it sees whatever
		// list the field holds at that moment.
		holder.start.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// Both requests are asynchronous and finish in no fixed order. The activity below
				// starts before either reply arrives, so MyApp's daily lists are filled after
				// ShareActivity has opened.
				handbook(list.get(position).getBaby_ID());	
				tommorrow(list.get(position).getBaby_ID());
				MyApp.myApp.setBabyId(list.get(position).getBaby_ID());				
				// The stored text is a fixed prefix, a line break, then the baby's name.
				MyApp.myApp.setBbinfo("您选择了" + "\n" + list.get(position).getBaby_Name());
				inflater.getContext().startActivity(new Intent(inflater.getContext(), ShareActivity.class));
			}
		});	
		
		holder.jiechu.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// The button labelled 是 is the one that calls outbaby. The one labelled 否 closes
				// the dialog with no further action.
				new AlertDialog.Builder(inflater.getContext()).setTitle("解除分享").setMessage("确定要解除关联给你的宝宝吗？")
						.setPositiveButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).setNegativeButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Passes the row's getBandMother value as the phone and its baby ID as the
						// baby. Both are read at confirmation time.
						outbaby(list.get(position).getBandMother(),list.get(position).getBaby_ID());
						
						
					}
				}).show();
			}
		});
			
		
		return convertView;
	}

	private class ViewHolder{
		TextView name;
		Button jiechu;
		RelativeLayout start;
	}
	
	/**
	 * Fetches the growth-record list for one baby and publishes it through MyApp.setBabyDaily. It
	 * also toasts the server's errorMessage.
	 */
	private void handbook(String babyId){
		http = new HttpUtils();
		// When offline, only the toast is shown. A tap on a row runs this check in both request
		// helpers, so it can produce two toasts.
		if(!NetworkUtils.isNetworkAvailable(inflater.getContext())){
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
		}else {
			Log.e("id", babyId);
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addBodyParameter("babyid", babyId);
			
			// The shared cookie store is attached on every new client, which carries the session
			// to the server.
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.HAND_BOOK_URL, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("获取成长册列表", responseInfo.result);
							JSONObject dataJson;
							try {
								// getJSONArray and getString throw JSONException when a key is
								// missing. In that case the catch below only prints the stack
								// trace, no toast is shown and MyApp keeps its old list.
								dataJson = new JSONObject(responseInfo.result);
								//宝宝的成长册（）
								JSONArray list = dataJson.getJSONArray("list");
								String message = dataJson.getString("errorMessage");
						
								Toast.makeText(inflater.getContext(), message, Toast.LENGTH_LONG).show();
								List<BabyDaily> babyDaily=new ArrayList<>();
								// Each array element becomes one BabyDaily, so a list of three
								// objects yields three entries. A missing field in any element
								// aborts the whole parse, because the setter call comes after the
								// loop.
								for (int i = 0; i < list.length(); i++) {
									BabyDaily daily = new BabyDaily();
									JSONObject babylist = list.getJSONObject(i);
									String ID=babylist.getString("ID");
									String timestamp=babylist.getString("timestamp");
									String testStore_ID=babylist.getString("TestStore_ID");
									String from_Time=babylist.getString("From_Time");
									String to_Time=babylist.getString("To_Time");
									
									String feed_Type=babylist.getString("Feed_Type");
									String title=babylist.getString("Title");
									daily.setID(ID);
									daily.setTimestamp(timestamp);
									daily.setTestStore_ID(testStore_ID);
									daily.setFrom_Time(from_Time);
									daily.setTo_Time(to_Time);
									
									daily.setFeed_Type(feed_Type);
									daily.setTitle(title);
									babyDaily.add(daily);
								}
								// The new list replaces the stored one only after every element
								// has parsed.
								MyApp.myApp.setBabyDaily(babyDaily);
								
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
	 * Works like handbook, but uses the tomorrow-handbook URL, shows no server message and stores
	 * its result with setBabyTomorowDaily.
	 */
	private void tommorrow(String babyId){
		http = new HttpUtils();
		if(!NetworkUtils.isNetworkAvailable(inflater.getContext())){
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
		}else {
			
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addBodyParameter("babyid", babyId);
			
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.RETURN_TOMORROW_HANDBOOK_URL, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
						
							JSONObject dataJson;
							try {
								dataJson = new JSONObject(responseInfo.result);
								//宝宝的成长册（）
								JSONArray list = dataJson.getJSONArray("list");
								List<BabyDaily> babyDaily=new ArrayList<>();
								for (int i = 0; i < list.length(); i++) {
									BabyDaily daily = new BabyDaily();
									JSONObject babylist = list.getJSONObject(i);
									String ID=babylist.getString("ID");
									String timestamp=babylist.getString("timestamp");
									String testStore_ID=babylist.getString("TestStore_ID");
									String from_Time=babylist.getString("From_Time");
									String to_Time=babylist.getString("To_Time");
									
									String feed_Type=babylist.getString("Feed_Type");
									String title=babylist.getString("Title");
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
	 * Reloads the baby list with a parameterless POST. The result is both stored in MyApp and made
	 * this adapter's data source.
	 */
	private void returnbaby(){
			
			http = new HttpUtils();
			if(!NetworkUtils.isNetworkAvailable(inflater.getContext())){
				ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
			}else {

				http.configCookieStore(MyCookieStore.cookieStore);
				http.send(HttpRequest.HttpMethod.POST, UrlsConstant.RETURN_BABY_URL, null,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								
								JSONObject dataJson;
								try {
									dataJson = new JSONObject(responseInfo.result);
									// Only Baby_Name and Baby_ID are read, so these BabyDetail
									// objects carry no other fields from the reply.
									JSONArray list1 = dataJson.getJSONArray("list");
									List<BabyDetail> babyDetail=new ArrayList<>();
									for (int i = 0; i < list1.length(); i++) {
										BabyDetail detail = new BabyDetail();
										JSONObject babylist = list1.getJSONObject(i);
										String name=babylist.getString("Baby_Name");
										String babyid=babylist.getString("Baby_ID");
										detail.setBaby_Name(name);
										detail.setBaby_ID(babyid);
										babyDetail.add(detail);
									}
									MyApp.myApp.setBabyDetail(babyDetail);
									// The field is swapped for the parsed list before the redraw.
									// A null list is never produced here, because parsing either
									// completes or throws.
									list = babyDetail;
									
									// Makes the ListView call getCount and getView again against
									// the new list.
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
	 * Posts a request to share baby id with the given phone and type, then toasts the server's
	 * errorMessage.
	 */
	private void share(String id,String phone,String type){

		http = new HttpUtils();
		if(!NetworkUtils.isNetworkAvailable(inflater.getContext())){
			ToastUtil.showLongToast(inflater.getContext(), "网络不可用");
		}else {

			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addBodyParameter("baby_id", id);
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("type", type);
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.ADD_BABY_SHARE_URL, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("分享宝宝", responseInfo.result);
							JSONObject dataJson;
							try {
								dataJson = new JSONObject(responseInfo.result);
								String message = dataJson.getString("errorMessage");
								Toast.makeText(inflater.getContext(), message, Toast.LENGTH_SHORT).show();								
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
	 * Posts a release request with fixed from, type and status values plus the given phone and
	 * baby ID.
	 */
	private void outbaby(String phone,String bbid){
		// This call comes before the network check, so it runs even when the request below is
		// skipped.
		Relogin.getConnection();
		http = new HttpUtils();
		if(!NetworkUtils.isNetworkAvailable(inflater.getContext())){
			ToastUtil.showLongToast(inflater.getContext().getApplicationContext(), "网络不可用");
		}else {
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.addBodyParameter("from", "appClient");			
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("type", "2");
			params.addBodyParameter("babyId", bbid);
			params.addBodyParameter("status", "2");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.OUTBABY_URL, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("解除", responseInfo.result);
							JSONObject dataJson;
							try {
								dataJson = new JSONObject(responseInfo.result);
								String message = dataJson.getString("errorMessage");
								// After the toast, the inflater's context is cast to Activity and
								// finished, so this adapter must be built with an Activity
								// context. Any other Context makes the cast throw.
								Toast.makeText(inflater.getContext(), message, Toast.LENGTH_SHORT).show();	
								((Activity) inflater.getContext()).finish();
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
