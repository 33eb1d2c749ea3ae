/*
 * Shows a baby's monthly scores against averages as a line or bar chart, one category at a time,
 * chosen from a horizontal row of tabs. On creation it copies the baby id from the MyApp
 * singleton, clears the seven cached category lists there, builds the tabs from Constant.getData()
 * and posts one request. If there is no id, it shows a toast and calls ExitApplication's exit() a
 * second later. The response's list array is parsed into LineDetail lists stored back on MyApp;
 * then the tabs are rebuilt, title is reset to the first tab, and a 1300-pixel square bitmap is
 * drawn and set on the chart view. Tab clicks and chart taps only redraw from those cached lists
 * through paintChange, changing the category or toggling between line (style 0) and bar (style 1)
 * charts.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.DialogUtils;
import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.common.BaseTools;
import com.example.born.common.ColumnHorizontalScrollView;
import com.example.born.common.Constant;
import com.example.born.common.ExitApplication;
import com.example.born.common.LineDetail;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.common.NewsClassify;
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

/**
 * The chart selection lives in two fields, title and style, which tab clicks, chart taps and the
 * response callback all read and write. The parsed data is kept in the MyApp singleton's lists
 * rather than in this activity, which is what lets paintChange redraw without a second request.
 */
public class LineActivity extends Activity {
	/**
	 * Shows the bitmap built either by the response callback or by paintChange; every draw hands
	 * it a new bitmap, and tapping it toggles style and redraws.
	 */
	ImageView chartView;
	/**
	 * Replaced by a new ARGB_8888 bitmap on every draw, so a redraw starts from a blank canvas
	 * instead of painting over the previous chart.
	 */
	private Bitmap baseBitmap;
	// 画布
	private Canvas canvas;
	/**
	 * Only 0 and 1 come from the tap toggle: 0 selects the line branches and 1 the bar branches,
	 * and any other value would leave just the white background.
	 */
	int style = 0; // 默认折线图显示
	/**
	 * Each draw picks the MyApp list whose block matches this label. Tab clicks overwrite it, and
	 * so does every successful response that has at least one tab, which sets it to the first
	 * tab's title.
	 */
	String title = "健康"; // 默认显示内容健康状况
	// 画笔
	private Paint paint;
	/**
	 * Reassigned to a new HttpUtils on each paint call, before the network check, so it holds the
	 * client of the latest attempt.
	 */
	HttpUtils http;
	/**
	 * Copied from MyApp in onCreate and sent as the baby_id body parameter; paintChange draws only
	 * after it has been set there.
	 */
	String babyId = "";
	/**
	 * Created once in onCreate. The request's onStart shows it and both onSuccess and onFailure
	 * dismiss it, so it never appears when the network check returns early.
	 */
	private ProgressDialog progressDialog;
	ImageView imgBack;
	/** 自定义HorizontalScrollView */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/**
	 * Holds one TextView per category. Each child's id equals its position, and the click handler
	 * uses that id as the index into newsClassify.
	 */
	LinearLayout mRadioGroup_content;
	/**
	 * Passed to the scroll view's setParam together with the two shade images and the screen width
	 * each time the tabs are rebuilt.
	 */
	RelativeLayout rl_column;
	public ImageView shade_left;
	public ImageView shade_right;


	/** 栏目数据 */
	private ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();
	/**
	 * Index of the tab marked selected while the tabs are built. It is only read, so every rebuild
	 * marks position 0, which matches the reset of title to the first tab after a response.
	 */
	private int columnSelectIndex = 0;
	/** 屏幕宽度 */
	private int mScreenWidth = 0;
	/** Item宽度 */
	private int mItemWidth = 0;

	/**
	 * Sets up the screen and starts the first request, but only when MyApp already holds a baby
	 * id. Otherwise no views or listeners are wired and the app-wide exit is scheduled. The click
	 * listeners and the request all rely on babyId having been copied first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features that are
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_line);
		// Registers with the ExitApplication singleton, whose exit() the branch without a baby id
		// schedules below.
		ExitApplication.getInstance().addActivity(this);
		// Built before any request, so the show and dismiss calls in the callbacks find it already
		// set.
		progressDialog = DialogUtils.getCustomProgressDialog(this, "正在载入...");
		// A null id sends control to the exit branch; babyId then keeps its field value and
		// nothing is ever drawn.
		if (MyApp.myApp.getBabyId() != null) {
			babyId = MyApp.myApp.getBabyId();
			// 清掉上一个宝宝的分类数据
			MyApp.myApp.setHealthDetailList(null);
			MyApp.myApp.setAttentionDetailList(null);
			MyApp.myApp.setFeedDetailList(null);
			MyApp.myApp.setEmotionDetailList(null);
			MyApp.myApp.setActionDetailList(null);
			MyApp.myApp.setWithDetailList(null);
			MyApp.myApp.setAllDetailList(null);
			// Found only in this branch. The response callback and paintChange both write to it,
			// and both are reached only from this branch.
			chartView = (ImageView) findViewById(R.id.paint);
			chartView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips between the two chart types: a tap on a line chart (0) gives 1, and a
					// tap on a bar chart (1) gives 0.
					if (style == 0) {
						style = 1;
					} else if (style == 1) {
						style = 0;
					}
					// Redraws from the cached MyApp lists under the current title without a
					// request. A tap before the response arrives therefore draws from the cleared
					// null lists and sets a plain white chart, with no toast.
					paintChange(title, style);
				}
			});

			// Needed before initView, because building the tabs reads both the screen width and
			// the tab width derived from it.
			mScreenWidth = BaseTools.getWindowsWidth(this);
			// Four tabs per screen width before margins: a 1080-pixel screen gives 270-pixel tabs,
			// and initTabColumn adds 10 pixels on either side of each one.
			mItemWidth = mScreenWidth / 4;// 一个Item宽度为屏幕的1/4
			// Looks up the views and builds the tab row before the request, so the tabs are there
			// even when the network is down or the request fails.
			initView();
			// Uses imgBack, which initView has just looked up.
			setListener();

			// Passes the current style. The chart drawn when the response arrives reads the
			// field again, so a tap in the meantime is kept.
			paint(style, babyId);

		} else {
			// Shown when MyApp holds no baby id; the text asks the user to log in again.
			Toast.makeText(getApplicationContext(), "内存不足，请重新登录",
					Toast.LENGTH_SHORT).show();

			// Runs on the java.util.Timer's own background thread, not on the main thread.
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					ExitApplication.getInstance().exit();
				}
			};
			Timer timer = new Timer();
			// Fires once, one second after scheduling, so the toast is queued a second before
			// exit() runs.
			timer.schedule(task, 1000);

		}

	}

	/**
	 * Reloads the category data and rebuilds the tab row. It is called from initView and again
	 * after each parsed response, and each rebuild resets which tab is selected.
	 */
	private void setChangelView() {
		initColumnData();
		initTabColumn();
	}



	/**
	 * 获取Column栏目 数据
	 *
	 */
	private void initColumnData() {
		// Replaces the list reference instead of filling the old list. The click handler reads
		// this field when a click happens, so the ids given in the rebuild that follows remain
		// valid indexes.
		newsClassify=Constant.getData();
	}

	/**
	 * 初始化Column栏目项
	 */
	private void initTabColumn() {
		// Clears the old tabs, so the rebuild after a response does not append a second set.
		mRadioGroup_content.removeAllViews();

		// Read once. If getData returns an empty list, no tabs are added and the response callback
		// leaves title unchanged.
		int count = newsClassify.size();
		// Hands the screen width, the tab container, both shade images and rl_column to the scroll
		// view before any children are added.
		mColumnHorizontalScrollView.setParam(this, mScreenWidth,
				mRadioGroup_content, shade_left, shade_right, null,
				rl_column);
		for (int i = 0; i < count; i++) {
			// Each tab has a fixed width of a quarter of the screen and 10-pixel side margins, so
			// it takes mItemWidth plus 20 pixels of the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = 10;
			params.rightMargin = 10;
			TextView localTextView = new TextView(this);
			localTextView
					.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
			localTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
			localTextView.setGravity(Gravity.CENTER);
			localTextView.setPadding(5, 0, 5, 0);
			// The id is the position in newsClassify. The click handler looks the category up by
			// this id, so the tab order has to match the list order.
			localTextView.setId(i);
			localTextView.setText(newsClassify.get(i).
					getTitle());
			localTextView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			// With columnSelectIndex at 0, only the first tab starts out selected.
			if (columnSelectIndex == i) {
				localTextView.setSelected(true);
			}
			// On click, walks every tab so that only the clicked one stays selected, switches
			// title to the clicked tab's category, redraws with the current style, then toasts the
			// category name.
			localTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						// Every tab other than the clicked one is deselected.
						if (localView != v)
							localView.setSelected(false);
						else {
							// v.getId() is the tab's position, so this reads the same entry that
							// supplied the tab's text.
							title = newsClassify.get(v.getId())
									.getTitle();
							// The redraw happens inside the loop, once, when the loop reaches the
							// clicked tab.
							paintChange(title, style);
							localView.setSelected(true);
						}
					}
					// Shown on every click, including a click on the tab that is already selected.
					Toast.makeText(
							LineActivity.this,
							newsClassify.get(v.getId())
									.getTitle(), Toast.LENGTH_SHORT).show();

				}
			});
			// Inserted at position i, which matches the id given above.
			mRadioGroup_content.addView(localTextView, i, params);
		}
	}

	/**
	 * Looks up the views that the tab builder and the back button need, then builds the tabs; it
	 * has to run after setContentView has inflated the layout.
	 */
	private void initView() {
		imgBack = (ImageView) findViewById(R.id.iv_back);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		// Called last, because initTabColumn uses the scroll view, the tab container, rl_column
		// and both shades found above.
		setChangelView();
	}

	/**
	 * Wires only the back image.
	 */
	private void setListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this activity only.
				finish();
			}
		});
	}

	/**
	 * The style parameter hides the field. The drawing after the response reads the field, as it
	 * does title, so an image tapped in the meantime keeps its new type.
	 */
	private void paint(final int style, String babyId) {
		// Posts baby_id to GET_DATA_URL. On success it parses each category into MyApp, rebuilds
		// the tabs, resets title to the first tab and draws the chart in the type the style field
		// holds at that moment. On failure it only dismisses the dialog.
		http = new HttpUtils();
		// 判断检测网络
		if (!NetworkUtils.isNetworkAvailable(LineActivity.this)) {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
			return;
		} else {
			// The body carries the baby id and the fixed from value appClient.
			RequestParams params = new RequestParams();
			params.addBodyParameter("baby_id", babyId);
			params.addBodyParameter("from", "appClient");
			// Attaches the shared static cookie store, so this request carries the cookies kept
			// there.
			http.configCookieStore(MyCookieStore.cookieStore);
			// 使用Post方式方式从服务器获取数据
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.GET_DATA_URL, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
							// The dialog appears only once the request has actually started.
							progressDialog.show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// A JSONException anywhere in this block skips the remaining entries
							// and the tab rebuild, but the drawing after the catch still runs.
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result);
								// Logs the whole raw response body at error level.
								Log.e("LOOOOG", responseInfo.result);
								// The top-level key list must hold an array. If it is missing,
								// control reaches the catch before any category is stored, so
								// every MyApp list stays as onCreate left it.
								JSONArray list = dataJson.getJSONArray("list");
								for (int j = 0; j < list.length(); j++) {
									JSONObject entry = list.getJSONObject(j);
									// Each entry names its category in TestType_Name. The seven
									// checks below compare it with equals, so a category is
									// matched only by exact text.
									String TestType_Name = (String) entry.get("TestType_Name");

									// Each recognised name replaces the matching MyApp list.
									// Unknown names are ignored. A name sent twice keeps its last
									// entry. A category missing from the response stays null, as
									// onCreate cleared it.
									if (TestType_Name.equals("健康")) {
										// Months must be a JSONArray. Each element becomes one
										// LineDetail in array order, and that order is the
										// left-to-right order on the chart.
										JSONArray Months = (JSONArray) entry
												.get("Months");

										List<LineDetail> healthDetailList = new ArrayList<LineDetail>();
										LineDetail healthDetail;

										// An empty Months array still stores an empty list, which
										// draws nothing and, unlike a missing category, shows no
										// toast.
										for (int i = 0; i < Months.length(); i++) {
											healthDetail = new LineDetail();
											JSONObject healthList = Months
													.getJSONObject(i);
											// score, month and average are read as text. A missing
											// key throws JSONException here, and this category's
											// list is then never stored.
											String score = healthList
													.getString("score");
											String month = healthList
													.getString("month");
											String average = healthList
													.getString("average");
											// 分数和平均分必须是数字，否则同缺键一样按格式错误处理
											healthList.getDouble("score"); healthList.getDouble("average");
											// month is stored but the drawing code never reads it;
											// the x positions come from the index alone.
											healthDetail.setScore(score);
											healthDetail.setMonth(month);
											healthDetail.setAverage(average);
											healthDetailList.add(healthDetail);
										}
										// Stored only after every month has been parsed, so a
										// category that was read only in part never reaches MyApp.
										MyApp.myApp
												.setHealthDetailList(healthDetailList);

									}
									// Same parsing as the block above, with the result stored
									// through setAttentionDetailList.
									if (TestType_Name.equals("注意力")) {
										JSONArray Months = (JSONArray) entry
												.get("Months");

										List<LineDetail> attentionDetailList = new ArrayList<LineDetail>();
										LineDetail attentionDetail;

										for (int i = 0; i < Months.length(); i++) {
											attentionDetail = new LineDetail();
											JSONObject attentionList = Months
													.getJSONObject(i);
											String score = attentionList
													.getString("score");
											String month = attentionList
													.getString("month");
											String average = attentionList
													.getString("average");
											// 分数和平均分必须是数字，否则同缺键一样按格式错误处理
											attentionList.getDouble("score"); attentionList.getDouble("average");
											attentionDetail.setScore(score);
											attentionDetail.setMonth(month);
											attentionDetail.setAverage(average);
											attentionDetailList
													.add(attentionDetail);
										}
										MyApp.myApp
												.setAttentionDetailList(attentionDetailList);

									}
									// Same parsing, stored through setFeedDetailList; only this
									// block also logs its first average.
									if (TestType_Name.equals("喂养")) {
										JSONArray Months = (JSONArray) entry
												.get("Months");

										List<LineDetail> feedDetailList = new ArrayList<LineDetail>();
										LineDetail feedDetail;

										for (int i = 0; i < Months.length(); i++) {
											feedDetail = new LineDetail();
											JSONObject feedList = Months
													.getJSONObject(i);
											String score = feedList
													.getString("score");
											String month = feedList
													.getString("month");
											String average = feedList
													.getString("average");
											// 分数和平均分必须是数字，否则同缺键一样按格式错误处理
											feedList.getDouble("score"); feedList.getDouble("average");
											feedDetail.setScore(score);
											feedDetail.setMonth(month);
											feedDetail.setAverage(average);
											feedDetailList.add(feedDetail);
										}
										MyApp.myApp
												.setFeedDetailList(feedDetailList);

										// The guard keeps the log from calling get(0) on an empty
										// list.
										if (!feedDetailList.isEmpty()) {
											Log.e("wolegedaca",
													MyApp.myApp.getFeedDetailList().get(0).getAverage());
										}
									}
									// Same parsing, stored through setEmotionDetailList.
									if (TestType_Name.equals("情绪反应")) {
										JSONArray Months = (JSONArray) entry
												.get("Months");

										List<LineDetail> emotionDetailList = new ArrayList<LineDetail>();
										LineDetail emotionDetail;

										for (int i = 0; i < Months.length(); i++) {
											emotionDetail = new LineDetail();
											JSONObject emotionList = Months
													.getJSONObject(i);
											String score = emotionList
													.getString("score");
											String month = emotionList
													.getString("month");
											String average = emotionList
													.getString("average");
											// 分数和平均分必须是数字，否则同缺键一样按格式错误处理
											emotionList.getDouble("score"); emotionList.getDouble("average");
											emotionDetail.setScore(score);
											emotionDetail.setMonth(month);
											emotionDetail.setAverage(average);
											emotionDetailList.add(emotionDetail);
										}
										MyApp.myApp
												.setEmotionDetailList(emotionDetailList);

									}
									// Same parsing, stored through setActionDetailList.
									if (TestType_Name.equals("动作反应")) {
										JSONArray Months = (JSONArray) entry
												.get("Months");

										List<LineDetail> actionDetailList = new ArrayList<LineDetail>();
										LineDetail actionDetail;

										for (int i = 0; i < Months.length(); i++) {
											actionDetail = new LineDetail();
											JSONObject actionList = Months
													.getJSONObject(i);
											String score = actionList
													.getString("score");
											String month = actionList
													.getString("month");
											String average = actionList
													.getString("average");
											// 分数和平均分必须是数字，否则同缺键一样按格式错误处理
											actionList.getDouble("score"); actionList.getDouble("average");
											actionDetail.setScore(score);
											actionDetail.setMonth(month);
											actionDetail.setAverage(average);
											actionDetailList.add(actionDetail);
										}
										MyApp.myApp
												.setActionDetailList(actionDetailList);

									}
									// Same parsing, stored through setWithDetailList.
									if (TestType_Name.equals("互动状况")) {
										JSONArray Months = (JSONArray) entry
												.get("Months");

										List<LineDetail> withDetailList = new ArrayList<LineDetail>();
										LineDetail withDetail;

										for (int i = 0; i < Months.length(); i++) {
											withDetail = new LineDetail();
											JSONObject withList = Months
													.getJSONObject(i);
											String score = withList
													.getString("score");
											String month = withList
													.getString("month");
											String average = withList
													.getString("average");
											// 分数和平均分必须是数字，否则同缺键一样按格式错误处理
											withList.getDouble("score"); withList.getDouble("average");
											withDetail.setScore(score);
											withDetail.setMonth(month);
											withDetail.setAverage(average);
											withDetailList.add(withDetail);
										}
										MyApp.myApp
												.setWithDetailList(withDetailList);

									}
									// Same parsing, stored through setAllDetailList.
									if (TestType_Name.equals("综合")) {
										JSONArray Months = (JSONArray) entry
												.get("Months");

										List<LineDetail> allDetailList = new ArrayList<LineDetail>();
										LineDetail allDetail;

										for (int i = 0; i < Months.length(); i++) {
											allDetail = new LineDetail();
											JSONObject allList = Months
													.getJSONObject(i);
											String score = allList
													.getString("score");
											String month = allList
													.getString("month");
											String average = allList
													.getString("average");
											// 分数和平均分必须是数字，否则同缺键一样按格式错误处理
											allList.getDouble("score"); allList.getDouble("average");
											allDetail.setScore(score);
											allDetail.setMonth(month);
											allDetail.setAverage(average);
											allDetailList.add(allDetail);
										}
										MyApp.myApp
												.setAllDetailList(allDetailList);

									}

								}
								
								// Rebuilds the tabs from Constant data once the lists are stored;
								// this is skipped when parsing threw.
								setChangelView();
							} catch (JSONException e) {
								// The failure is only printed. Execution goes on to the drawing
								// below with whatever lists were stored before the exception.
								e.printStackTrace();
							}
							// 1300 by 1300 pixels with alpha, so drawn coordinates from 0 to 1299
							// on either axis are visible.
							baseBitmap = Bitmap.createBitmap(1300, 1300,
									Bitmap.Config.ARGB_8888);
							// Resets the category to the first tab after each response, replacing
							// any tab chosen while the request was pending. With no tabs, title
							// keeps its value.
							if(newsClassify.size()!=0){
								title = newsClassify.get(0).getTitle();
							}
							
							

							// 设置bitmap背景颜色
							canvas = new Canvas(baseBitmap);
							// White background; without it the new bitmap starts fully
							// transparent.
							canvas.drawColor(Color.WHITE);
							paint = new Paint();
							// Two-pixel strokes for the connecting lines and the grid lines;
							// circles and bars use the default fill style.
							paint.setStrokeWidth(2);
							List<LineDetail> detailList;
							// Line branch: both series share one x per entry and are joined point
							// to point, average in orange and score in green.
							if (LineActivity.this.style == 0) {
								// Previous point of each series. The loop sets them on index 0
								// before any line reads them, since lines start at index 1.
								float setAverX = 0, setAverY = 0;
								float setScoreX = 0, setScoreY = 0;
								// Draws from getHealthDetailList; a null list shows the no-data
								// toast instead of drawing.
								if (title == "健康") {
									detailList = MyApp.myApp
											.getHealthDetailList();
									if (detailList != null) {
										// x is (i + 1) * 100, so index 12 lands on x 1300, the
										// right border, where only the left half of its marker
										// shows; later entries fall off the bitmap.
										for (int i = 0; i < detailList.size(); i++) {
											// Every score and average is numeric text: the
											// response parsing refused anything else.
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											// Index 0 has no predecessor, so lines begin with the
											// second entry. For scores 80 then 90, the green line
											// runs from (100, 500) to (200, 400).
											if (i != 0) {
												paint.setColor(0xffffa810);
												canvas.drawLine(
														setAverX,
														1300 - setAverY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(average)
																* 10, paint);
												paint.setColor(0xff7ebf16);
												canvas.drawLine(
														setScoreX,
														1300 - setScoreY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(score)
																* 10, paint);
											}

											// y is the value times 10 measured up from the bottom
											// edge: 0 sits on the bottom and 130 on the top, and
											// larger values leave the bitmap.
											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

										// Second pass: the markers go down after all the lines, so
										// no line is drawn across them.
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											paint.setColor(0xff7ebf16);
											// A vertical green grid line through each entry's x,
											// drawn before the markers that sit on it.
											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);
											paint.setColor(0xffffa810);
											// Average marker: an orange disc of radius 20, a white
											// disc of 18 and an orange disc of 15 leave a 2-pixel
											// orange ring, a 3-pixel white band and an orange
											// centre. An average of 65 puts it at y 650.
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 18, paint);

											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 15, paint);

											// The score marker is built the same way in green and
											// after the average marker, so where the two meet the
											// score is on top.
											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 18, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 15, paint);

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same two-pass drawing over getAttentionDetailList, with the same
								// no-data toast for a null list.
								if (title == "注意力") {
									detailList = MyApp.myApp
											.getAttentionDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											if (i != 0) {
												paint.setColor(0xffffa810);
												canvas.drawLine(
														setAverX,
														1300 - setAverY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(average)
																* 10, paint);
												paint.setColor(0xff7ebf16);
												canvas.drawLine(
														setScoreX,
														1300 - setScoreY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(score)
																* 10, paint);
											}

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											paint.setColor(0xff7ebf16);
											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);
											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 18, paint);

											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 15, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 18, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 15, paint);

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same drawing over getFeedDetailList.
								if (title == "喂养") {
									detailList = MyApp.myApp
											.getFeedDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											if (i != 0) {
												paint.setColor(0xffffa810);
												canvas.drawLine(
														setAverX,
														1300 - setAverY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(average)
																* 10, paint);
												paint.setColor(0xff7ebf16);
												canvas.drawLine(
														setScoreX,
														1300 - setScoreY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(score)
																* 10, paint);
											}

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											paint.setColor(0xff7ebf16);
											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);
											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 18, paint);

											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 15, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 18, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 15, paint);

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same drawing over getEmotionDetailList.
								if (title == "情绪反应") {
									detailList = MyApp.myApp
											.getEmotionDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											if (i != 0) {
												paint.setColor(0xffffa810);
												canvas.drawLine(
														setAverX,
														1300 - setAverY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(average)
																* 10, paint);
												paint.setColor(0xff7ebf16);
												canvas.drawLine(
														setScoreX,
														1300 - setScoreY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(score)
																* 10, paint);
											}

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											paint.setColor(0xff7ebf16);
											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);
											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 18, paint);

											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 15, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 18, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 15, paint);

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same drawing over getActionDetailList.
								if (title == "动作反应") {
									detailList = MyApp.myApp
											.getActionDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											if (i != 0) {
												paint.setColor(0xffffa810);
												canvas.drawLine(
														setAverX,
														1300 - setAverY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(average)
																* 10, paint);
												paint.setColor(0xff7ebf16);
												canvas.drawLine(
														setScoreX,
														1300 - setScoreY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(score)
																* 10, paint);
											}

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											paint.setColor(0xff7ebf16);
											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);
											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 18, paint);

											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 15, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 18, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 15, paint);

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same drawing over getWithDetailList.
								if (title == "互动状况") {
									detailList = MyApp.myApp
											.getWithDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											if (i != 0) {
												paint.setColor(0xffffa810);
												canvas.drawLine(
														setAverX,
														1300 - setAverY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(average)
																* 10, paint);
												paint.setColor(0xff7ebf16);
												canvas.drawLine(
														setScoreX,
														1300 - setScoreY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(score)
																* 10, paint);
											}

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											paint.setColor(0xff7ebf16);
											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);
											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 18, paint);

											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 15, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 18, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 15, paint);

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same drawing over getAllDetailList; it is the last of the seven
								// line blocks.
								if (title == "综合") {
									detailList = MyApp.myApp
											.getAllDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											if (i != 0) {
												paint.setColor(0xffffa810);
												canvas.drawLine(
														setAverX,
														1300 - setAverY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(average)
																* 10, paint);
												paint.setColor(0xff7ebf16);
												canvas.drawLine(
														setScoreX,
														1300 - setScoreY,
														(i + 1) * 100,
														1300 - Float
																.parseFloat(score)
																* 10, paint);
											}

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();
											paint.setColor(0xff7ebf16);
											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);
											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 18, paint);

											paint.setColor(0xffffa810);
											canvas.drawCircle((i + 1) * 100,
													1300 - Float
															.parseFloat(average)
															* 10, 15, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 20, paint);
											paint.setColor(Color.WHITE);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 18, paint);

											paint.setColor(0xff7ebf16);
											canvas.drawCircle((i + 1) * 100,
													1300
															- Float.parseFloat(score)
															* 10, 15, paint);

											setAverX = (i + 1) * 100;
											setAverY = Float
													.parseFloat(average) * 10;
											setScoreX = (i + 1) * 100;
											setScoreY = Float
													.parseFloat(score) * 10;
										}

									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}

							}
							// Bar branch: each entry gets a green score bar just left of its x and
							// an orange average bar just right of it, each 20 pixels wide.
							if (LineActivity.this.style == 1) {
								// Health bars; a null list again shows the no-data toast.
								if (title == "健康") {
									detailList = MyApp.myApp
											.getHealthDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();

											paint.setColor(0xff7ebf16);
											// The score bar spans x from (i + 1) * 100 - 20 to (i
											// + 1) * 100, between the baseline 1300 and the
											// score's y. A first score of 80 gives x 80 to 100 and
											// y 500.
											canvas.drawRect((i + 1) * 100 - 20,
													1300,
													(i + 1) * 100,
													1300 - Float.parseFloat(score)
															* 10, paint);

											// The paint is still green, so the divider through x
											// is drawn in the score colour between the two bars.
											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);

											paint.setColor(0xffffa810);
											// The average bar sits on the right: a first average
											// of 65 gives x 100 to 120 and y 650.
											canvas.drawRect((i + 1) * 100,
													1300,
													(i + 1) * 100 + 20,
													1300 - Float.parseFloat(average)
															* 10, paint);
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same bars over getAttentionDetailList.
								if (title == "注意力") {
									detailList = MyApp.myApp
											.getAttentionDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();

											paint.setColor(0xff7ebf16);
											canvas.drawRect((i + 1) * 100 - 20,
													1300,
													(i + 1) * 100,
													1300 - Float.parseFloat(score)
															* 10, paint);

											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);

											paint.setColor(0xffffa810);
											canvas.drawRect((i + 1) * 100,
													1300,
													(i + 1) * 100 + 20,
													1300 - Float.parseFloat(average)
															* 10, paint);
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same bars over getFeedDetailList.
								if (title == "喂养") {
									detailList = MyApp.myApp
											.getFeedDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();

											paint.setColor(0xff7ebf16);
											canvas.drawRect((i + 1) * 100 - 20,
													1300,
													(i + 1) * 100,
													1300 - Float.parseFloat(score)
															* 10, paint);

											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);

											paint.setColor(0xffffa810);
											canvas.drawRect((i + 1) * 100,
													1300,
													(i + 1) * 100 + 20,
													1300 - Float.parseFloat(average)
															* 10, paint);
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same bars over getEmotionDetailList.
								if (title == "情绪反应") {
									detailList = MyApp.myApp
											.getEmotionDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();

											paint.setColor(0xff7ebf16);
											canvas.drawRect((i + 1) * 100 - 20,
													1300,
													(i + 1) * 100,
													1300 - Float.parseFloat(score)
															* 10, paint);

											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);

											paint.setColor(0xffffa810);
											canvas.drawRect((i + 1) * 100,
													1300,
													(i + 1) * 100 + 20,
													1300 - Float.parseFloat(average)
															* 10, paint);
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same bars over getActionDetailList.
								if (title == "动作反应") {
									detailList = MyApp.myApp
											.getActionDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();

											paint.setColor(0xff7ebf16);
											canvas.drawRect((i + 1) * 100 - 20,
													1300,
													(i + 1) * 100,
													1300 - Float.parseFloat(score)
															* 10, paint);

											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);

											paint.setColor(0xffffa810);
											canvas.drawRect((i + 1) * 100,
													1300,
													(i + 1) * 100 + 20,
													1300 - Float.parseFloat(average)
															* 10, paint);
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same bars over getWithDetailList.
								if (title == "互动状况") {
									detailList = MyApp.myApp
											.getWithDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();

											paint.setColor(0xff7ebf16);
											canvas.drawRect((i + 1) * 100 - 20,
													1300,
													(i + 1) * 100,
													1300 - Float.parseFloat(score)
															* 10, paint);

											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);

											paint.setColor(0xffffa810);
											canvas.drawRect((i + 1) * 100,
													1300,
													(i + 1) * 100 + 20,
													1300 - Float.parseFloat(average)
															* 10, paint);
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}
								// Same bars over getAllDetailList.
								if (title == "综合") {
									detailList = MyApp.myApp
											.getAllDetailList();
									if (detailList != null) {
										for (int i = 0; i < detailList.size(); i++) {
											String score = detailList.get(i)
													.getScore();
											String average = detailList.get(i)
													.getAverage();

											paint.setColor(0xff7ebf16);
											canvas.drawRect((i + 1) * 100 - 20,
													1300,
													(i + 1) * 100,
													1300 - Float.parseFloat(score)
															* 10, paint);

											canvas.drawLine((i + 1) * 100, 0,
													(i + 1) * 100, 1300, paint);

											paint.setColor(0xffffa810);
											canvas.drawRect((i + 1) * 100,
													1300,
													(i + 1) * 100 + 20,
													1300 - Float.parseFloat(average)
															* 10, paint);
										}
									} else
										Toast.makeText(
												getApplicationContext(),
												"暂无数据", Toast.LENGTH_SHORT)
												.show();
								}

							}

							// 将内存中的图片显示在界面上
							chartView.setImageBitmap(baseBitmap);
							// Dismissed after the bitmap has been set, including when parsing
							// threw earlier.
							progressDialog.dismiss();
						}

						// 如果失败的话
						@Override
						public void onFailure(HttpException error, String msg) {
							// Only the dialog is dismissed: no toast, and chartView keeps its
							// previous image.
							progressDialog.dismiss();
						}
					});
		}
	}

	/**
	 * Redraws the chart for the given title and type from the lists already in MyApp, without a
	 * request. Unlike the response path it shows no toast for a null list, does not reset title
	 * and does not touch the dialog.
	 */
	public void paintChange(String title, int style) {
		// Guards on babyId; both callers are wired only after onCreate has copied it from MyApp.
		if (babyId != "") {
			// A new bitmap on each call, so switching category never leaves marks from the
			// category shown before.
			baseBitmap = Bitmap.createBitmap(1300, 1300, Bitmap.Config.ARGB_8888);
			// 设置bitmap背景颜色
			canvas = new Canvas(baseBitmap);
			canvas.drawColor(Color.WHITE);
			paint = new Paint();
			paint.setStrokeWidth(2);
			List<LineDetail> detailList;
			// Uses the style parameter; both callers pass the style field.
			if (style == 0) {
				// Reset on every redraw, so the first entry of the new list draws no line from an
				// old point.
				float setAverX = 0, setAverY = 0;
				float setScoreX = 0, setScoreY = 0;
				// Health line chart, drawn with the same geometry as the response path.
				if (title == "健康") {
					detailList = MyApp.myApp
							.getHealthDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							// Same pairwise joining as in the response path: the first entry only
							// records its point.
							if (i != 0) {
								paint.setColor(0xffffa810);
								canvas.drawLine(
										setAverX,
										1300 - setAverY,
										(i + 1) * 100,
										1300 - Float.parseFloat(average)
												* 10, paint);
								paint.setColor(0xff7ebf16);
								canvas.drawLine(
										setScoreX,
										1300 - setScoreY,
										(i + 1) * 100,
										1300 - Float.parseFloat(score)
												* 10, paint);
							}

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

						// Markers come after the lines, with the same ring layout of radii 20, 18
						// and 15.
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							paint.setColor(0xff7ebf16);
							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);
							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 18,
									paint);

							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 15,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 18,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 15,
									paint);

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}
					}
				}
				// Attention line chart.
				if (title == "注意力") {
					detailList = MyApp.myApp
							.getAttentionDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							if (i != 0) {
								paint.setColor(0xffffa810);
								canvas.drawLine(
										setAverX,
										1300 - setAverY,
										(i + 1) * 100,
										1300 - Float.parseFloat(average)
												* 10, paint);
								paint.setColor(0xff7ebf16);
								canvas.drawLine(
										setScoreX,
										1300 - setScoreY,
										(i + 1) * 100,
										1300 - Float.parseFloat(score)
												* 10, paint);
							}

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							paint.setColor(0xff7ebf16);
							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);
							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 18,
									paint);

							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 15,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 18,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 15,
									paint);

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

					}
				}
				// Feed line chart.
				if (title == "喂养") {
					detailList = MyApp.myApp
							.getFeedDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							if (i != 0) {
								paint.setColor(0xffffa810);
								canvas.drawLine(
										setAverX,
										1300 - setAverY,
										(i + 1) * 100,
										1300 - Float.parseFloat(average)
												* 10, paint);
								paint.setColor(0xff7ebf16);
								canvas.drawLine(
										setScoreX,
										1300 - setScoreY,
										(i + 1) * 100,
										1300 - Float.parseFloat(score)
												* 10, paint);
							}

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							paint.setColor(0xff7ebf16);
							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);
							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 18,
									paint);

							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 15,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 18,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 15,
									paint);

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

					}
				}
				// Emotion line chart.
				if (title == "情绪反应") {
					detailList = MyApp.myApp
							.getEmotionDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							if (i != 0) {
								paint.setColor(0xffffa810);
								canvas.drawLine(
										setAverX,
										1300 - setAverY,
										(i + 1) * 100,
										1300 - Float.parseFloat(average)
												* 10, paint);
								paint.setColor(0xff7ebf16);
								canvas.drawLine(
										setScoreX,
										1300 - setScoreY,
										(i + 1) * 100,
										1300 - Float.parseFloat(score)
												* 10, paint);
							}

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							paint.setColor(0xff7ebf16);
							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);
							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 18,
									paint);

							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 15,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 18,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 15,
									paint);

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

					}
				}
				// Action line chart.
				if (title == "动作反应") {
					detailList = MyApp.myApp
							.getActionDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							if (i != 0) {
								paint.setColor(0xffffa810);
								canvas.drawLine(
										setAverX,
										1300 - setAverY,
										(i + 1) * 100,
										1300 - Float.parseFloat(average)
												* 10, paint);
								paint.setColor(0xff7ebf16);
								canvas.drawLine(
										setScoreX,
										1300 - setScoreY,
										(i + 1) * 100,
										1300 - Float.parseFloat(score)
												* 10, paint);
							}

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							paint.setColor(0xff7ebf16);
							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);
							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 18,
									paint);

							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 15,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 18,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 15,
									paint);

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

					}
				}
				// With line chart.
				if (title == "互动状况") {
					detailList = MyApp.myApp
							.getWithDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							if (i != 0) {
								paint.setColor(0xffffa810);
								canvas.drawLine(
										setAverX,
										1300 - setAverY,
										(i + 1) * 100,
										1300 - Float.parseFloat(average)
												* 10, paint);
								paint.setColor(0xff7ebf16);
								canvas.drawLine(
										setScoreX,
										1300 - setScoreY,
										(i + 1) * 100,
										1300 - Float.parseFloat(score)
												* 10, paint);
							}

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							paint.setColor(0xff7ebf16);
							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);
							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 18,
									paint);

							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 15,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 18,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 15,
									paint);

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

					}
				}
				// All line chart; it is the last category in the line branch.
				if (title == "综合") {
					detailList = MyApp.myApp
							.getAllDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							if (i != 0) {
								paint.setColor(0xffffa810);
								canvas.drawLine(
										setAverX,
										1300 - setAverY,
										(i + 1) * 100,
										1300 - Float.parseFloat(average)
												* 10, paint);
								paint.setColor(0xff7ebf16);
								canvas.drawLine(
										setScoreX,
										1300 - setScoreY,
										(i + 1) * 100,
										1300 - Float.parseFloat(score)
												* 10, paint);
							}

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();
							paint.setColor(0xff7ebf16);
							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);
							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 18,
									paint);

							paint.setColor(0xffffa810);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(average) * 10, 15,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 20,
									paint);
							paint.setColor(Color.WHITE);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 18,
									paint);

							paint.setColor(0xff7ebf16);
							canvas.drawCircle((i + 1) * 100, 1300
									- Float.parseFloat(score) * 10, 15,
									paint);

							setAverX = (i + 1) * 100;
							setAverY = Float.parseFloat(average) * 10;
							setScoreX = (i + 1) * 100;
							setScoreY = Float.parseFloat(score) * 10;
						}

					}
				}

			}
			// Bar branch of the redraw. Here a null list leaves the chart white with no toast.
			if (style == 1) {
				// Health bars.
				if (title == "健康") {
					detailList = MyApp.myApp
							.getHealthDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();

							paint.setColor(0xff7ebf16);
							// Same geometry as the response path: the score bar runs from x - 20
							// to x and the average bar from x to x + 20.
							canvas.drawRect(
									(i + 1) * 100 - 20,
									1300,
									(i + 1) * 100,
									1300 - Float.parseFloat(score) * 10,
									paint);

							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);

							paint.setColor(0xffffa810);
							canvas.drawRect(
									(i + 1) * 100,
									1300,
									(i + 1) * 100 + 20,
									1300 - Float.parseFloat(average) * 10,
									paint);
						}
					}
				}
				// Attention bars.
				if (title == "注意力") {
					detailList = MyApp.myApp
							.getAttentionDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();

							paint.setColor(0xff7ebf16);
							canvas.drawRect(
									(i + 1) * 100 - 20,
									1300,
									(i + 1) * 100,
									1300 - Float.parseFloat(score) * 10,
									paint);

							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);

							paint.setColor(0xffffa810);
							canvas.drawRect(
									(i + 1) * 100,
									1300,
									(i + 1) * 100 + 20,
									1300 - Float.parseFloat(average) * 10,
									paint);
						}
					}
				}
				// Feed bars.
				if (title == "喂养") {
					detailList = MyApp.myApp
							.getFeedDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();

							paint.setColor(0xff7ebf16);
							canvas.drawRect(
									(i + 1) * 100 - 20,
									1300,
									(i + 1) * 100,
									1300 - Float.parseFloat(score) * 10,
									paint);

							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);

							paint.setColor(0xffffa810);
							canvas.drawRect(
									(i + 1) * 100,
									1300,
									(i + 1) * 100 + 20,
									1300 - Float.parseFloat(average) * 10,
									paint);
						}
					}
				}
				// Emotion bars.
				if (title == "情绪反应") {
					detailList = MyApp.myApp
							.getEmotionDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();

							paint.setColor(0xff7ebf16);
							canvas.drawRect(
									(i + 1) * 100 - 20,
									1300,
									(i + 1) * 100,
									1300 - Float.parseFloat(score) * 10,
									paint);

							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);

							paint.setColor(0xffffa810);
							canvas.drawRect(
									(i + 1) * 100,
									1300,
									(i + 1) * 100 + 20,
									1300 - Float.parseFloat(average) * 10,
									paint);
						}
					}
				}
				// Action bars.
				if (title == "动作反应") {
					detailList = MyApp.myApp
							.getActionDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();

							paint.setColor(0xff7ebf16);
							canvas.drawRect(
									(i + 1) * 100 - 20,
									1300,
									(i + 1) * 100,
									1300 - Float.parseFloat(score) * 10,
									paint);

							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);

							paint.setColor(0xffffa810);
							canvas.drawRect(
									(i + 1) * 100,
									1300,
									(i + 1) * 100 + 20,
									1300 - Float.parseFloat(average) * 10,
									paint);
						}
					}
				}
				// With bars.
				if (title == "互动状况") {
					detailList = MyApp.myApp
							.getWithDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();

							paint.setColor(0xff7ebf16);
							canvas.drawRect(
									(i + 1) * 100 - 20,
									1300,
									(i + 1) * 100,
									1300 - Float.parseFloat(score) * 10,
									paint);

							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);

							paint.setColor(0xffffa810);
							canvas.drawRect(
									(i + 1) * 100,
									1300,
									(i + 1) * 100 + 20,
									1300 - Float.parseFloat(average) * 10,
									paint);
						}
					}
				}
				// All bars; after this block the bitmap is handed to chartView.
				if (title == "综合") {
					detailList = MyApp.myApp
							.getAllDetailList();
					if (detailList != null) {
						for (int i = 0; i < detailList.size(); i++) {
							String score = detailList.get(i).getScore();
							String average = detailList.get(i).getAverage();

							paint.setColor(0xff7ebf16);
							canvas.drawRect(
									(i + 1) * 100 - 20,
									1300,
									(i + 1) * 100,
									1300 - Float.parseFloat(score) * 10,
									paint);

							canvas.drawLine((i + 1) * 100, 0, (i + 1) * 100,
									1300, paint);

							paint.setColor(0xffffa810);
							canvas.drawRect(
									(i + 1) * 100,
									1300,
									(i + 1) * 100 + 20,
									1300 - Float.parseFloat(average) * 10,
									paint);
						}
					}
				}

			}

			// 将内存中的图片显示在界面上
			chartView.setImageBitmap(baseBitmap);

		}
	}

}
