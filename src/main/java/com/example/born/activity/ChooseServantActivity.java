/*
 * Loads lists of babies tied to the user from one endpoint, BABY_SHARE_URL, and shows them in two
 * ListViews. After binding views, onCreate fires four independent POSTs in a row, each with a
 * "type" body parameter and the shared session cookies. The type "1" reply fills share through
 * GShareListAdapter, and the reply to request fills contact through ShareListAdapter. The replies
 * to myshare and gshare are only logged. Replies may arrive in any order, and each list is set by
 * exactly one callback. Both the title text and the back icon just close the screen.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.BabyTeacherAdapter;
import com.example.born.adapter.GShareListAdapter;
import com.example.born.adapter.ShareListAdapter;
import com.example.born.common.BabyDetail;
import com.example.born.common.ExitApplication;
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
 * 选择可使用宝贝界面
 */
public class ChooseServantActivity extends Activity {

	ImageView back;
	TextView chooseBaby;
	/**
	 * Overwritten by each of the four request methods; no callback reads it.
	 */
	HttpUtils http;
	ShareListAdapter sadapter;
	BabyTeacherAdapter teacheradapter;
	GShareListAdapter adapter;
	/**
	 * contact is filled by request (type "2") and share by requestlist (type "1").
	 */
	ListView contact,share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addservant);
	
		ExitApplication.getInstance().addActivity(this);
		initView();
		setListener();
		// The four calls do not wait for one another; each returns once its request is queued.
		requestlist();
		request();
		myshare();
		gshare();

	}

	
	/**
	 * 初始化控件
	 */
	private void initView() {
	     back= (ImageView) findViewById(R.id.iv_back);
	     chooseBaby=(TextView) findViewById(R.id.information_tv_title);
	     contact=(ListView) findViewById(R.id.mycontact);
	     share=(ListView) findViewById(R.id.myshare);
	
	}
	
	/*
	 * 处理控件点击事件
	 */
	private void setListener() {
		// Tapping the title closes this screen, returning to whichever screen opened it.
		chooseBaby.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 finish();
				
			}
			
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			finish();
				
			}
		});
		
	
		
	}
	
	
	private void requestlist() {
		http = new HttpUtils();
		// Each request method checks the network on its own, so with no connection onCreate raises
		// four toasts and nothing is fetched.
		if (!NetworkUtils.isNetworkAvailable(ChooseServantActivity.this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			// The server's reply to type "1" is what fills share.
			params.addBodyParameter("type", "1");	
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(
					HttpRequest.HttpMethod.POST,
					UrlsConstant.BABY_SHARE_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("分享", responseInfo.result);
							

							try {
							
								// Each entry must carry Baby_Name, Baby_ID and BandMother; if any
								// is missing, JSONException abandons the whole reply and share
								// stays empty.
								JSONArray list = new JSONObject(responseInfo.result)
										.getJSONArray("list");
								List<BabyDetail> babyDetail = new ArrayList<BabyDetail>();
								for (int i = 0; i < list.length(); i++) {
									BabyDetail detail = new BabyDetail();
									
									JSONObject babylist = list.getJSONObject(i);
									
									String name = babylist.getString("Baby_Name");
									String babyid = babylist.getString("Baby_ID");
									String bandMother = babylist.getString("BandMother");
									detail.setBaby_Name(name);
									detail.setBaby_ID(babyid);
									detail.setBandMother(bandMother);
									
								
									babyDetail.add(detail);
								}
								// A new adapter replaces any previous one, so the list shows
								// exactly this reply.
								adapter=new GShareListAdapter(ChooseServantActivity.this, babyDetail);
								share.setAdapter(adapter);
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
	
	private void request() {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(ChooseServantActivity.this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			// Same endpoint and body as myshare and gshare, but only this reply is parsed; it
			// fills contact.
			params.addBodyParameter("type", "2");	
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(
					HttpRequest.HttpMethod.POST,
					UrlsConstant.BABY_SHARE_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("关联", responseInfo.result);
							

							try {
								// Same parsing rules as requestlist: one bad entry leaves contact
								// empty and only a stack trace is printed.
								JSONArray list = new JSONObject(responseInfo.result)
										.getJSONArray("list");
								List<BabyDetail> babyDetail = new ArrayList<BabyDetail>();
								for (int i = 0; i < list.length(); i++) {
									BabyDetail detail = new BabyDetail();
									
									JSONObject babylist = list.getJSONObject(i);
									
									String name = babylist.getString("Baby_Name");
									String babyid = babylist.getString("Baby_ID");
									String bandMother = babylist.getString("BandMother");
									detail.setBaby_Name(name);
									detail.setBaby_ID(babyid);
									detail.setBandMother(bandMother);
								
									babyDetail.add(detail);
								}
								// Both lists take the same BabyDetail data, but each is bound
								// through a different adapter class.
								sadapter=new ShareListAdapter(ChooseServantActivity.this, babyDetail);
								contact.setAdapter(sadapter);
								sadapter.notifyDataSetChanged();
								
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
 * Sends a type "2" request and only logs the raw reply under its own tag; nothing on screen
 * changes.
 */
private void myshare() {
	http = new HttpUtils();
	if (!NetworkUtils.isNetworkAvailable(ChooseServantActivity.this)) {
		ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
	} else {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "2");	
		http.configCookieStore(MyCookieStore.cookieStore);
		http.send(
				HttpRequest.HttpMethod.POST,
				UrlsConstant.BABY_SHARE_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("我分享的", responseInfo.result);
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
 * Like myshare, the reply is logged under its own tag and otherwise unused.
 */
private void gshare() {
	http = new HttpUtils();
	if (!NetworkUtils.isNetworkAvailable(ChooseServantActivity.this)) {
		ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
	} else {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "2");	
		http.configCookieStore(MyCookieStore.cookieStore);
		http.send(
				HttpRequest.HttpMethod.POST,
				UrlsConstant.BABY_SHARE_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("我关联的", responseInfo.result);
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
