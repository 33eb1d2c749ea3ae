/*
 * Edit screen for an existing baby, whose id arrives in the intent's "bbid" extra. Tapping the
 * date text or the feeding-type text opens a dialog through showDialog and onCreateDialog. The
 * chosen values land in the string fields y, m, d and feed, where an empty string means nothing
 * has been chosen yet. The OK handler set in initView requires a name, a date and a feeding type
 * before changeBaby posts them, with the baby id, to ADD_BABY_URL. Any server reply, and the back
 * key, start ChooseBabyActivity and finish this screen.
 */
package com.example.born.activity;

import android.annotation.SuppressLint;
import com.example.born.constant.UrlsConstant;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.common.ExitApplication;
import com.example.born.common.MyCookieStore;
import com.example.born.common.Relogin;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Calendar;

public class ChangeBabyListActivity extends Activity{

	Button btnOk;
	EditText name;
	EditText year;
	EditText month;
	EditText day;
	TextView date;
	TextView feedtype;
	/**
	 * feed becomes "1", "2" or "3" from the feeding-type dialog. y, m and d are always set
	 * together by the date picker.
	 */
	String feed = "";
	String y = "";
	String m = "";
	String d = "";
	String bbid = "";

	/**
	 * Dialog ids passed to showDialog. FEED_TYPE_DIALOG opens the feeding-type choice.
	 */
	private final int DATE_DIALOG = 1;
	private final int FEED_TYPE_DIALOG = 2;

	HttpUtils http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baby_change);
		ExitApplication.getInstance().addActivity(this);
		initView();
		// Each listener keeps the dialog id it passes to showDialog, so one class serves both text
		// views.
		View.OnClickListener dateBtnListener = new BtnOnClickListener(
				DATE_DIALOG);
		date = (TextView) findViewById(R.id.date);
		date.setOnClickListener(dateBtnListener);
		// 喂养方式选择设置侦听器
		View.OnClickListener feedTypeBtnListener = new BtnOnClickListener(
				FEED_TYPE_DIALOG);
		feedtype = (TextView) findViewById(R.id.type);
		feedtype.setOnClickListener(feedTypeBtnListener);
		// bbid is null if the intent has no "bbid" extra; it is sent as Baby_ID.
		bbid = getIntent().getStringExtra("bbid");

	}

	// 定义好日期选择器被激活时的提示对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// 获取当前日期用于日期选择器初始化
		Calendar calendar = Calendar.getInstance();
		// showDialog calls this only when it holds no kept dialog for the id, and it keeps a
		// non-null result for later calls. The date picker is therefore created once, starting at
		// today's date.
		switch (id) {

		// 日期选择器
		case DATE_DIALOG:
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year, int month,
						int dayOfMonth) {
					// DatePicker months start at 0, so the month is raised by one: index 2 shows
					// "3月" and sets m to "3". Since y is set only here, a non-empty y means a date
					// was picked.
					date.setText(new StringBuilder().append(year).append("年")
							.append(month + 1).append("月").append(dayOfMonth)
							.append("日"));

					y = Integer.toString(year);
					m = Integer.toString(month+1);
					d = Integer.toString(dayOfMonth);
				}
			};
			// 初始化日期对话框为当前日期
			dialog = new DatePickerDialog(this, dateListener, calendar
					.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
					.get(Calendar.DAY_OF_MONTH));
			break;

		// Here the builder shows its own dialog and null is returned, so showDialog keeps nothing
		// and each tap builds the choice again.
		case FEED_TYPE_DIALOG:
			// 获取视图
			LayoutInflater.from(this).inflate(R.layout.feed_type, null);
			// The buttons map to values as follows: negative 母乳喂养 gives "1", neutral 人工喂养 gives
			// "2", positive 混合喂养 gives "3".
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择喂养方式");
			// 设置正面按钮名称及其侦听
			builder.setPositiveButton("混合喂养",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int i) {
							feedtype.setText("混合喂养");
							feed = "3";
						}
					});

			builder.setNeutralButton("人工喂养",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int i) {
							feedtype.setText("人工喂养");
							feed = "2";
						}
					});

			builder.setNegativeButton("母乳喂养",
					new android.content.DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int i) {
							feedtype.setText("母乳喂养");
							feed = "1";
						}
					});
			//  对话框显示出来
			builder.show();
			break;
		}
		return dialog;
	}

	/**
	 * 自定义按钮侦听事件
	 */
	private class BtnOnClickListener implements OnClickListener {
		private int dialogId = 0;

		// 自定义按钮监听类构造函数
		public BtnOnClickListener(int dialogId) {
			this.dialogId = dialogId;
		}

		// 显示对应的选择对话框
		@Override
		public void onClick(View view) {
			showDialog(dialogId);
		}
	}
	
	private void initView()
	{
		btnOk = (Button) findViewById(R.id.btn_ok);
		name = (EditText) findViewById(R.id.babyname);
		year = (EditText) findViewById(R.id.year);
		month = (EditText) findViewById(R.id.month);
		day = (EditText) findViewById(R.id.day);
		
		
		btnOk.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The name is trimmed only for this check; changeBaby sends the untrimmed text.
				if (name.getText().toString().trim().isEmpty()) {
					Toast.makeText(ChangeBabyListActivity.this, "请填写宝宝姓名", Toast.LENGTH_SHORT).show();
				}
				else if(y.equals("")) {
					Toast.makeText(ChangeBabyListActivity.this, "请选择出生日期", Toast.LENGTH_SHORT).show();
				}
				else if(feed.equals("")) {
					Toast.makeText(ChangeBabyListActivity.this, "请选择喂养方式", Toast.LENGTH_SHORT).show();
				}
				else {
					changeBaby();
				}

			}
		});
	}
	
	private void changeBaby()
	{	
		Relogin.getConnection();// 获取网络类
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {// 网络不可用
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		}else {
			// Month and day are padded to two digits, so m "3" and d "5" give a Baby_Date ending
			// in -03-05. The padding writes back into m and d, and a repeated send leaves "03"
			// alone because its length is already 2.
			if (m.length()<2) {
				m = "0"+m;
			}
			if (d.length()<2) {
				d = "0"+d;
			}
			String url = UrlsConstant.ADD_BABY_URL;
			RequestParams params = new RequestParams();
			params.addBodyParameter("Baby_Name", name.getText().toString());
			params.addBodyParameter("Baby_Date", y+"-"+m+"-"+d);
			params.addBodyParameter("Baby_FeedType", feed);
			// Baby_OrderMoney, modi and from are fixed values sent with every edit.
			params.addBodyParameter("Baby_OrderMoney", "15888");
			params.addBodyParameter("modi", "22");
			params.addBodyParameter("Baby_ID", bbid);
			params.addBodyParameter("from", "appClient");
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// 显示返回的JSON数据
					Log.e("666", responseInfo.result);
					// Any reply, whatever it contains, opens ChooseBabyActivity and closes this
					// screen. Only a network failure keeps the screen open, and that error is just
					// logged.
					Intent intent= new Intent(ChangeBabyListActivity.this, ChooseBabyActivity.class); 
					startActivity(intent);
					finish();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// 显示请求失败原因
					Log.e("HttpException", error.getMessage(),error);
					Log.e("msg",msg);
				}
			});
		}	
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts ChooseBabyActivity again and finishes, the same as a completed edit. The
		// method returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent= new Intent(ChangeBabyListActivity.this, ChooseBabyActivity.class); 
			startActivity(intent);
			finish();
		}
		return false;
	}

}
