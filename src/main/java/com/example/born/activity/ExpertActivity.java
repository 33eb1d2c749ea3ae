/*
 * Shows the expert list held in MyApp.myApp and, on a tap, resolves the chosen entry to a chat id
 * and an expert type through two chained POSTs, then opens ConsultantActivity with the type
 * response. When MyApp reports no XMPP login, onCreate also starts a worker thread that logs in
 * and turns queued offline messages into Notes. That thread asks the server for each sender's
 * expert type and saves every note through NoteDao once all answers arrive. chatnum and maxsize
 * are the shared counters that decide when that save happens. progressDialog and the list's
 * enabled state bracket the tap chain and are reset by whichever callback ends it.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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

import cn.com.veltatec.android.utils.DialogUtils;
import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.adapter.ExpertListAdapter;
import com.example.born.common.ExitApplication;
import com.example.born.common.ExpertList;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.expert.chat.Note;
import com.example.expert.chat.NoteDao;
import com.example.expert.chat.TaxiConnectionListener;
import com.example.expert.chat.XmppTool;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.OfflineMessageManager;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertActivity extends Activity {
	TextView expertName;
	ListView expertContent;
	Button btnAsk;
	ImageView imgBack;
	LinearLayout liao;
	HttpUtils http;
	ExpertListAdapter adapter;
	List<ExpertList> list;
	NoteDao mNoteDao;
	/**
	 * After the offline loop, holds the part before '@' of the last sender's address, or stays ""
	 * when there were no offline messages.
	 */
	String fromName = "";
	/**
	 * Counts answered type lookups; when it equals maxsize, the number of offline notes, all notes
	 * are saved.
	 */
	int chatnum = 0;
	int maxsize = 0;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_expert);
		ExitApplication.getInstance().addActivity(this);
		progressDialog = DialogUtils.getCustomProgressDialog(this, "正在为您转接...");
		mNoteDao = new NoteDao(this);
		if (MyApp.myApp.isLogin()==false) {
			new Thread(new Runnable() {
				public void run() {
					if (XmppTool.getConnection() == null || !XmppTool.getConnection().isConnected()) {
						// this worker thread has no Looper, so the toast is shown on the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ExpertActivity.this, "无法连接聊天服务器",
										Toast.LENGTH_SHORT).show();
							}
						});
						// the next visit connects anew
						XmppTool.closeConnection();
					} else {
						try {
							XmppTool.getConnection().login(
									MyApp.myApp.getPhonenumber(),
									"YOUR_XMPP_PASSWORD");
							Log.i("XMPPClient",
									"Logged in as "
											+ XmppTool.getConnection()
													.getUser());
							// Set only after a successful login, so later visits skip this thread.
							MyApp.myApp.setLogin(true);
							XmppTool.getConnection().addConnectionListener(
									new TaxiConnectionListener());
							Note mNote;
							ArrayList<Note> nt = new ArrayList<Note>();
							// The offline messages are fetched and deleted before the available
							// presence below is sent, since offline retrieval has to happen before
							// the initial presence.
							OfflineMessageManager offlineManager = new OfflineMessageManager(
									XmppTool.getConnection());
							Iterator<Message> it = offlineManager
									.getMessages();
							while (it.hasNext()) {
								Message message = it
										.next();
								fromName = message.getFrom();
								int i = fromName.indexOf("@");
								// Keeps the part before '@', so 'abc@host/res' becomes 'abc'; the
								// address must contain '@', because indexOf returning -1 makes
								// substring throw.
								fromName = fromName.substring(0, i);
								mNote = new Note();
								mNote.setTitle(message.getPacketID());
								mNote.setContent(message.getBody());
								// Dates are epoch milliseconds from getTime.
								mNote.setDate(getTime());
								mNote.setTofrom("IN");
								mNote.setName(fromName);
								nt.add(mNote);
							}
							// Set before any lookup starts, so each callback compares chatnum
							// against the full count; with no offline messages it stays 0 and
							// nothing is sent or saved.
							maxsize = nt.size();
							// Walks the indexes from last to first: with three notes, i = 0, 1, 2
							// requests indexes 2, 1, 0, and each callback writes back into its own
							// index. When the network is unavailable no request is sent, so
							// chatnum never reaches maxsize and the notes are not saved.
							for (int i = 0; i < nt.size(); i++) {
								getExpertType(nt.get(nt.size() - 1 - i).getName(), nt,
										nt.size() - 1 - i);
							}
							// Runs as soon as the lookups are sent, not after they answer.
							offlineManager.deleteMessages();
							Presence presence = new Presence(
									Presence.Type.available);
							XmppTool.getConnection().sendPacket(presence);
							Looper.prepare();
							if (!fromName.equals("")) {
								// nothing is posted to this thread's queue: ask it to quit first, so
								// loop() returns and the thread ends
								Looper.myLooper().quit();
								Looper.loop();
							}
						} catch (XMPPException e) {
							// this worker thread has no Looper, so the toast is shown on the UI thread
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ExpertActivity.this, "我们的工作时间是8:00-22:00",
											Toast.LENGTH_SHORT).show();
								}
							});
							XmppTool.closeConnection();
						}
					}
				}
			}).start();
		}
		initView();
		setListener();
	}

	private void initView() {
		expertName = (TextView) findViewById(R.id.expertname);
		expertName.setText(MyApp.myApp.getExpertName());
		expertContent = (ListView) findViewById(R.id.expertcontent);
		btnAsk = (Button) findViewById(R.id.expert_btn_ask);
		imgBack = (ImageView) findViewById(R.id.iv_back);
		liao = (LinearLayout) findViewById(R.id.liao);
		// The list comes from memory held in MyApp. When it is gone, the user is told to log in
		// again, and ExitApplication's exit runs 1000 ms later on the Timer's thread.
		if(MyApp.myApp.getExpertList()!=null){
			//内存充足
			list = MyApp.myApp.getExpertList();
			adapter = new ExpertListAdapter(this, list);
			expertContent.setAdapter(adapter);
			expertContent
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// Starts the chain with the tapped entry's id; the list stays disabled
							// until the chain ends.
							getexpert(list.get(position).getId());
						}
					});
		}else{
			Toast.makeText(getApplicationContext(), "内存不足，请重新登录", Toast.LENGTH_SHORT).show();
			TimerTask task =new TimerTask() {
				
				@Override
				public void run() {
					ExitApplication.getInstance().exit();
				}
			};
			Timer timer=new Timer();
			timer.schedule(task, 1000);
		}
	}

	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Sends the id with the shared cookie store attached, so the request carries the cookies kept
	 * in MyCookieStore. Without a network it only shows a toast: no dialog appears and the list
	 * stays enabled.
	 */
	private void getexpert(String id) {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(ExpertActivity.this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(
					HttpRequest.HttpMethod.POST,
					UrlsConstant.EXPERT_LIST_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
							progressDialog.show();
							expertContent.setEnabled(false);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("expert", responseInfo.result);
							JSONObject ob;
							try {
								// Expects {"list":[{"chatid":...,"name":...}]} and uses only the
								// first entry. An empty array or a missing key throws
								// JSONException, which closes the dialog, re-enables the list and
								// shows the no-data toast.
								ob = new JSONObject(responseInfo.result)
										.getJSONArray("list").getJSONObject(0);
								String exid = ob.getString("chatid");
								String exname = ob.getString("name");
								MyApp.myApp.setExpertName(exname);
								expertName.setText(exname);
								MyApp.myApp.setChatId(exid);
								// The dialog stays open here; the type lookup's callbacks dismiss
								// it.
								getExpertType(exid);
							} catch (JSONException e) {
								e.printStackTrace();
								progressDialog.dismiss();
								expertContent.setEnabled(true);
								Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();
							expertContent.setEnabled(true);
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);
						}
					});
		}
	}

	/**
	 * Second step of the tap chain: posts the chat id and, on success, passes the raw response
	 * body to ConsultantActivity as "extype".
	 */
	private void getExpertType(String id) {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(ExpertActivity.this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.EXPERT_GET_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("专家种类", responseInfo.result);
							Intent intent = new Intent(ExpertActivity.this,
									ConsultantActivity.class);
							intent.putExtra("extype", responseInfo.result);
							progressDialog.dismiss();
							expertContent.setEnabled(true);
							startActivity(intent);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressDialog.dismiss();
							expertContent.setEnabled(true);
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg666", msg);
						}
					});
		}
	}

	private long getTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Calendar months are 0-based, hence the +1; the fields are not zero-padded, so minute 7
	 * prints as 7.
	 */
	private String getDate() {
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		String sec = String.valueOf(c.get(Calendar.SECOND));
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":"
				+ mins + ":" + sec);
		return sbBuffer.toString();
	}

	/**
	 * Offline-message variant: on success the response body replaces the sender id in note i, and
	 * on failure the id is kept. Either outcome counts towards chatnum, and the call that makes it
	 * equal maxsize saves all notes from the last index to the first. The loop's i shadows the
	 * parameter i.
	 */
	private void getExpertType(String id, ArrayList<Note> nt, final int i) {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(ExpertActivity.this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.EXPERT_GET_URL,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							nt.get(i).setName(responseInfo.result);
							chatnum++;
							if (chatnum == maxsize) {
								for (int i = 0; i < nt.size(); i++) {
									mNoteDao.add(nt.get(nt.size() - 1 - i));
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg666", msg);
							// 已从服务器删除的离线消息不能丢：查不到种类的保留发送方的id
							chatnum++;
							if (chatnum == maxsize) {
								for (int i = 0; i < nt.size(); i++) {
									mNoteDao.add(nt.get(nt.size() - 1 - i));
								}
							}
						}
					});
		}
	}
}
