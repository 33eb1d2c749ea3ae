/*
 * Lets the user register a baby, then posts it to the server. The screen takes a name, a birth
 * date picked in a date dialog and a feeding type picked in a three-button alert. The dialog
 * callbacks write into the shared fields y, m, d and feed, and the OK handler reads them, so both
 * choices must be made before OK passes validation. Validation then counts the days from the birth
 * date to today. Only for 0 to 1095 days does it call addbaby, which sends a POST with the shared
 * cookie store and, on success, returns result code 1 and finishes.
 */
package com.example.born.activity;

import android.annotation.SuppressLint;
import com.example.born.constant.UrlsConstant;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AddBabyListActivity extends Activity {

	Button	btnOk;
	EditText	name;
	EditText	year;
	EditText	month;
	EditText	day;
	HttpUtils http;
	/**
	 * Feeding code sent to the server, set by the alert buttons. It stays empty until one is
	 * pressed, and the OK handler rejects that empty value.
	 */
	String	feed = "";
	/**
	 * Birth date parts from the picker, with month and day padded to two digits. y stays empty
	 * until a date is set, which is how the OK handler tells that no date was chosen.
	 */
	String	y = "";
	String	m = "";
	String	d = "";
	TextView date;
	TextView feedtype;
	private final int DATE_DIALOG = 1;
	/**
	 * This id opens the feeding-type chooser.
	 */
	private final int FEED_TYPE_DIALOG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_baby_add);
		ExitApplication.getInstance().addActivity(this);
		initView();
		// Both text views open their dialog through showDialog, so onCreateDialog builds each
		// dialog when it is first used.
		View.OnClickListener dateBtnListener = new BtnOnClickListener(DATE_DIALOG);
		date = (TextView) findViewById(R.id.date);
		date.setOnClickListener(dateBtnListener);

		View.OnClickListener feedTypeBtnListener = new BtnOnClickListener(FEED_TYPE_DIALOG);
		feedtype = (TextView) findViewById(R.id.type);
		feedtype.setOnClickListener(feedTypeBtnListener);

	}

	private class BtnOnClickListener implements OnClickListener {
		private int	dialogId	= 0;

		public BtnOnClickListener(int id) {
			dialogId = id;
		}

		public void onClick(View view) {
			AddBabyListActivity.this.showDialog(dialogId);
		}

	}

	/**
	 * Builds the dialog for an id passed to showDialog. The activity keeps what this returns and
	 * reuses it on later calls with the same id.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		final Calendar calendar = Calendar.getInstance();

		switch (id) {
		case DATE_DIALOG:
			OnDateSetListener dateListener = new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					// The picker month is zero-based, so the label and m both add 1.
					date.setText(year + "年" + (month + 1) + "月" + dayOfMonth
							+ "日");
					y = Integer.toString(year);
					m = Integer.toString(month + 1);
					d = Integer.toString(dayOfMonth);
					// Padding keeps y+m+d in yyyyMMdd form. Year 2023, month 3, day 5 gives
					// "20230305", while the unpadded "202335" would not fit the pattern that age
					// parses.
					if (m.length() < 2) {
						m = "0" + m;
					}
					if (d.length() < 2) {
						d = "0" + d;
					}
					Log.e("m", m);

				}
			};
			dialog = new DatePickerDialog(this, dateListener,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;

		case FEED_TYPE_DIALOG:

			LayoutInflater factory = LayoutInflater.from(this);
			factory.inflate(R.layout.feed_type, null);
			// Each of the three buttons writes the label shown in feedtype and the code that
			// addbaby later sends.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择喂养方式");
			builder.setPositiveButton("混合喂养", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					feedtype.setText("混合喂养");
					feed = "2";
				}
			});
			builder.setNeutralButton("人工喂养", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					feedtype.setText("人工喂养");
					feed = "1";
				}
			});
			builder.setNegativeButton("母乳喂养", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					feedtype.setText("母乳喂养");
					feed = "0";
				}
			});
			builder.show();
			break;
		default:
			break;
		}
		return dialog;

	}

	private void initView() {
		btnOk = (Button) findViewById(R.id.btn_ok);
		name = (EditText) findViewById(R.id.babyname);
		year = (EditText) findViewById(R.id.year);
		month = (EditText) findViewById(R.id.month);
		day = (EditText) findViewById(R.id.day);
		btnOk.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Checks run in order: name, then date, then feeding type. Only the first missing
				// one is reported.
				if (name.getText().toString().trim().isEmpty()) {
					Toast.makeText(AddBabyListActivity.this, "请填写宝宝姓名",
							Toast.LENGTH_SHORT).show();
				} else if (y.equals("")) {
					Toast.makeText(AddBabyListActivity.this, "请选择出生日期",
							Toast.LENGTH_SHORT).show();
				} else if (feed.equals("")) {
					Toast.makeText(AddBabyListActivity.this, "请选择喂养方式",
							Toast.LENGTH_SHORT).show();
				} else {
					// Today's date is padded the same way as the birth date, so both strings parse
					// with the same yyyyMMdd pattern.
					Calendar c = Calendar.getInstance();
					String yy = String.valueOf(c.get(Calendar.YEAR));
					String mm = String.valueOf(c.get(Calendar.MONTH) + 1);
					String dd = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
					if (mm.length() < 2) {
						mm = "0" + mm;
					}
					if (dd.length() < 2) {
						dd = "0" + dd;
					}
					
					// 1095 days = three years
					if (age(y+m+d,yy+mm+dd)>1095){
						Toast.makeText(AddBabyListActivity.this, "宝宝年龄不能大于三岁",
								Toast.LENGTH_SHORT).show();
					}else if (age(y+m+d,yy+mm+dd)<0){
						// A negative count means the birth date is after today. A birth date equal
						// to today gives 0 and passes.
						Toast.makeText(AddBabyListActivity.this, "宝宝出生日期不能晚于当前日期",
								Toast.LENGTH_SHORT).show();
					}else{	
						addbaby();
					}

				}
			}
		});

	}

	/**
	 * Sends the registration only when the network is available. Otherwise it shows a toast and
	 * the screen stays as it is.
	 */
	private void addbaby() {
		Relogin.getConnection();
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("Baby_Name", name.getText().toString());
			// The date goes out as the padded parts joined by dashes, e.g. 2023-03-05. The year,
			// month and day EditTexts are not read here.
			params.addBodyParameter("Baby_Date", y + "-" + m + "-" + d);
			params.addBodyParameter("Baby_FeedType", feed);
			params.addBodyParameter("Baby_OrderMoney", "15888");
			params.addBodyParameter("modi", "11");
			params.addBodyParameter("from", "appClient");
			// The shared cookie store lets this POST carry whatever session it holds.
			http.configCookieStore(MyCookieStore.cookieStore);

			http.send(HttpMethod.POST,
					UrlsConstant.ADD_BABY_URL, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("666", responseInfo.result);
							Intent intent = new Intent();
							intent.putExtra("second", "I am second!");
							// Result code 1 goes back to the caller before the activity finishes.
							// On failure only the logs run, so the screen stays open.
							setResult(1, intent);
							AddBabyListActivity.this.finish();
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
	 * Returns whole days from start to end, both given as yyyyMMdd strings. The millisecond
	 * difference is divided as a long, so any fraction is dropped before it becomes a double.
	 * Example: start 20230101 and end 20240101 give 365.
	 */
	public double age(String start, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date startDate = null;
		try {
			startDate = format.parse(start);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date endDate = null;
		try {
			endDate = format.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(startDate);
		cal2.setTime(endDate);
		long startMillis = cal1.getTimeInMillis();
		long endMillis = cal2.getTimeInMillis();
		double days = (endMillis - startMillis) / (1000 * 60 * 60 * 24);
		System.out.println("\n" + "相差" + days + "天");
		return days;
	}

}
