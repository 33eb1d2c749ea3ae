/*
 * Shows a detail page for one of three teaching-tool sets, chosen by the "num" intent extra, and
 * lets the user place a cash purchase order. onCreate reads num first, then initView picks the
 * matching bitmaps, gallery images, description texts and web page, builds one indicator dot per
 * gallery image and wires the gallery so the selected image lights one dot. The buy button opens a
 * dialog whose address and phone are copied into fields that buy() then posts along with num,
 * sending the shared cookie store. When the reply carries an order number, the payment screen is
 * opened with it. The four decoded bitmaps are kept in fields so onDestroy can recycle them.
 */
package com.example.born.activity;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.born.adapter.ImgAdapter;
import com.example.born.common.ExitApplication;
import com.example.born.common.MyCookieStore;
import com.example.born.common.MyGallery;
import com.example.born.common.MyWebView;
import com.example.born.common.Relogin;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolDetailActivity extends Activity {
	/**
	 * Widgets bound in initView; play and title receive one of the play1–play3 and title1–title3
	 * texts depending on num.
	 */
	ScrollView scrollView;
	MyWebView web;
	TextView play, title;
	ImageView green, yellow, red, main,back;
	Button buy;
	HttpUtils http;
	/**
	 * num is the set number from the intent; address and phone are filled only by the dialog's
	 * cash button, just before buy() reads them.
	 */
	String num,address,phone;
	/**
	 * Name, use, materials and standards text for the 0–4 month set; play2 and play3 are the same
	 * for the 5–8 and 9–12 month sets.
	 */
	String play1 = "我的名字：0-4个月麦宝箱套装 \n我的职业：陪伴0-3岁孩子成长的教具 \n我的构成："
			+ "天然榉木  食用硅胶   天然有机棉 \n我的执行标准：  \tGB6675-2003       EN71    ASTM F963";
	String play2 = "我的名字：5-8个月麦宝箱套装 \n我的职业：陪伴0-3岁孩子成长的教具 \n我的构成："
			+ "天然榉木  食用硅胶   天然有机棉 \n我的执行标准：  \tGB6675-2003       EN71    ASTM F963";
	String play3 = "我的名字：9-12个月麦宝箱套装 \n我的职业：陪伴0-3岁孩子成长的教具 \n我的构成："
			+ "天然榉木  食用硅胶   天然有机棉 \n我的执行标准：  \tGB6675-2003       EN71    ASTM F963";
	/**
	 * Development notes for the 0–4 month set; title2 and title3 cover the 5–8 and 9–12 month sets
	 * and are shown in the title view.
	 */
	String title1 = "0-4个月是视觉、触觉、听觉的敏感期\n视觉聚焦能力：通过卡片的的刺激，有益于视觉聚焦和视觉追踪能力的发展。\n触觉.听觉能力：通过相应的教具，有益于听觉.触觉方面的发展。让孩子体验到通过自己的努力来改变周围的环境。\n抓握能力：通过适合的抓握物品，有益于手部抓握能力的发展。有益于孩子将反射性抓握更快的变成自主性动作。";
	String title2 = "动作的敏感期：在每一个动作发展阶段，孩子都会用一种独特的方式使用自己的手，独特的物品帮助孩子发展出相对应的能力。\n抓握能力：提供相应的物品帮助孩子发现手的能力。通过提供给孩子去抓握东西的机会，发展最初的手眼协调。\n大肢体动作：鼓励孩子做出有目的性的移动动作，有益于空间感知能力和空间知识的发展。";
	String title3 = "这个阶段的孩子总想和妈妈在一起，这样会让妈妈无法忍受。适合的教具帮助孩子建立物体恒存的概念，更好的渡过陌生人焦虑期。\n手眼协调能力：提供两只手合作工作的机会，让孩子探索如何使用自己的双手。让孩子理解因果关系。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tool_detail);
		ExitApplication.getInstance().addActivity(this);
		// num must be read before initView, which branches on it; a null extra would make
		// num.equals throw, and any value other than "1", "2" or "3" leaves the images, texts and
		// web page unset.
		num = getIntent().getStringExtra("num");
		
		initView();
		setListener();
	}
	
	
	
	/**
	 * 初始化控件和数据
	 */
	private void initView() {
		play = (TextView) findViewById(R.id.play);
		title = (TextView) findViewById(R.id.title);
		buy = (Button) findViewById(R.id.buybutton);
		buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog layout is inflated fresh on every tap, so each purchase starts with
				// empty address and phone fields.
				final View textEntryView = LayoutInflater
						.from(ToolDetailActivity.this).inflate(R.layout.buy_tool,
								null);
				final EditText editTextName = (EditText) textEntryView
						.findViewById(R.id.editaddress);
				final EditText editTextNumEditText = (EditText) textEntryView
						.findViewById(R.id.editnumber);

				AlertDialog.Builder ad1 = new AlertDialog.Builder(
						ToolDetailActivity.this);
				ad1.setTitle("购买教具:");
				ad1.setIcon(android.R.drawable.ic_dialog_info);
				ad1.setView(textEntryView);
				ad1.setPositiveButton("现金购买",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int i) {
								// Values are copied into fields, not passed as arguments, because
								// buy() and its callback read address and phone from the activity.
								address = editTextName.getText().toString();
								phone = editTextNumEditText.getText()
										.toString();
								// "0" marks a cash purchase; in buy() this same value also decides
								// whether the payment screen is opened.
								buy("0");
							}
						});
				ad1.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							// Empty handler: the dialog only closes, no request is sent and
							// address and phone keep their earlier values.
							public void onClick(DialogInterface dialog, int i) {

							}
						});
				ad1.show();
			}
		});
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		web = (MyWebView) findViewById(R.id.web);
		WebSettings setting = web.getSettings();
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setJavaScriptEnabled(true);
		web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			// 证书校验失败时不继续加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
		setting.setDefaultTextEncodingName("utf-8");
		green = (ImageView) findViewById(R.id.green);
		yellow = (ImageView) findViewById(R.id.yellow);
		red = (ImageView) findViewById(R.id.red);
		main = (ImageView) findViewById(R.id.mainpic);
		back = (ImageView) findViewById(R.id.iv_back);
		ll_focus_indicator_container = (LinearLayout) this
				.findViewById(R.id.ll_focus_indicator_container);
		// Filled by exactly one branch below; its size later sets the number of indicator dots and
		// the modulo used by the gallery listener.
		imgList = new ArrayList<Integer>();

		// Each branch decodes four bitmaps into fields (three colour images and the main picture),
		// fills imgList (5 images for set 1, 4 for sets 2 and 3) and sets the texts and web page
		// for that set.
		if (num.equals("1")) {
			mBgBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.sgreen);
			mBgBitmap2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.syellow);
			mBgBitmap3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.sred);
			mBgBitmap4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.te4);
			green.setBackgroundDrawable(new BitmapDrawable(mBgBitmap));
			yellow.setBackgroundDrawable(new BitmapDrawable(mBgBitmap2));
			red.setBackgroundDrawable(new BitmapDrawable(mBgBitmap3));
			main.setBackgroundDrawable(new BitmapDrawable(mBgBitmap4));
			imgList.add(R.drawable.s1);
			imgList.add(R.drawable.s2);
			imgList.add(R.drawable.s3);
			imgList.add(R.drawable.s4);
			imgList.add(R.drawable.s5);
			play.setText(play1);
			title.setText(title1);
			web.loadUrl(UrlsConstant.TOOL1_URL);
		} else if (num.equals("2")) {
			mBgBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.wgreen);
			mBgBitmap2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.wyellow);
			mBgBitmap3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.wred);
			mBgBitmap4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.te8);
			green.setBackgroundDrawable(new BitmapDrawable(mBgBitmap));
			yellow.setBackgroundDrawable(new BitmapDrawable(mBgBitmap2));
			red.setBackgroundDrawable(new BitmapDrawable(mBgBitmap3));
			main.setBackgroundDrawable(new BitmapDrawable(mBgBitmap4));
			imgList.add(R.drawable.w1);
			imgList.add(R.drawable.w2);
			imgList.add(R.drawable.w3);
			imgList.add(R.drawable.w4);
			play.setText(play2);
			title.setText(title2);
			web.loadUrl(UrlsConstant.TOOL2_URL);
		} else if (num.equals("3")) {
			mBgBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.tgreen);
			mBgBitmap2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.tyellow);
			mBgBitmap3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.tred);
			mBgBitmap4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.te12);
			green.setBackgroundDrawable(new BitmapDrawable(mBgBitmap));
			yellow.setBackgroundDrawable(new BitmapDrawable(mBgBitmap2));
			red.setBackgroundDrawable(new BitmapDrawable(mBgBitmap3));
			main.setBackgroundDrawable(new BitmapDrawable(mBgBitmap4));
			imgList.add(R.drawable.t1);
			imgList.add(R.drawable.t2);
			imgList.add(R.drawable.t3);
			imgList.add(R.drawable.t4);
			play.setText(play3);
			title.setText(title3);
			web.loadUrl(UrlsConstant.TOOL3_URL);
		}

		// Must run after imgList is filled and before the gallery can fire a selection, because
		// the listener indexes portImg.
		InitFocusIndicatorContainer();
		gallery = (MyGallery) this.findViewById(R.id.gallery);
		gallery.setAdapter(new ImgAdapter(ToolDetailActivity.this, imgList));
		gallery.setFocusable(true);

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int selIndex, long rowId) {
				// The gallery position is reduced modulo the image count to get a dot index; for
				// example, with 5 images position 7 gives dot 2.
				selIndex = selIndex % imgList.size();
				// The previously lit dot is reset before the new one is lit, so at most one dot
				// shows the selected icon; preSelImgIndex starts at 0.
				portImg.get(preSelImgIndex)
						.setImageResource(R.drawable.ic_focus);
				portImg.get(selIndex)
						.setImageResource(R.drawable.ic_focus_select);
				preSelImgIndex = selIndex;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Builds one 24 by 24 pixel dot per image, each with its loop index as id and the unselected
	 * icon, storing it in portImg and adding it to the container in the same order.
	 */
	private void InitFocusIndicatorContainer() {
		portImg = new ArrayList<ImageView>();

		for (int i = 0; i < imgList.size(); i++) {
			ImageView localImageView = new ImageView(ToolDetailActivity.this);
			localImageView.setId(i);
			localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			localImageView.setLayoutParams(new LinearLayout.LayoutParams(
					24, 24));
			localImageView.setPadding(5, 5, 5, 5);

			localImageView.setImageResource(R.drawable.ic_focus);

			portImg.add(localImageView);
			ll_focus_indicator_container.addView(localImageView);
		}
	}

	/**
	 * 提交购买教具的订单
	 * 
	 * @param gold
	 */
	private void buy(final String gold) {
		// Called on every purchase before the request is built.
		Relogin.getConnection();
		http = new HttpUtils();
		// With no network only a toast is shown and no request is made.
		if (NetworkUtils.isNetworkAvailable(ToolDetailActivity.this)) {
			// 设置请求参数
			RequestParams params = new RequestParams();// 创建参数对象
			// Body fields: num as month_type, a fixed money string "8000.00", the dialog's phone
			// and address, gold as is_gold and a fixed source of "appClient".
			params.addBodyParameter("month_type", num);
			params.addBodyParameter("money", "8000.00");
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("address", address);
			params.addBodyParameter("is_gold", gold);
			params.addBodyParameter("from", "appClient");
			// The request uses the cookies held in MyCookieStore.cookieStore, so it goes out with
			// whatever session those cookies carry.
			http.configCookieStore(MyCookieStore.cookieStore);
			// 发送post请求，提交购买信息
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.TO_BUY_AID_URL, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// 解析WEB返回报文，在页面展示结果
							Log.e("买教具", responseInfo.result);
							JSONObject object;
							try {
								object = new JSONObject(responseInfo.result);
								// The success toast and the payment step are checked
								// independently: a cash order opens the payment screen even when
								// result is not "0".
								if (object.getString("result").equals("0")) {
									Toast.makeText(ToolDetailActivity.this, "购买成功", 1)
											.show();
								}
								if (gold.equals("0")) {
									// The "list" field is taken as the order number; if it or
									// "result" is missing, getString throws JSONException, the
									// catch below only prints it, and no screen is opened.
									String dingdan = object.getString("list");
									Intent intentIntent = new Intent(
											ToolDetailActivity.this,
											PayDemoActivity.class);
									// The payment screen receives the same fixed amount that was
									// posted, plus the order number under the key "dingdan".
									intentIntent.putExtra("money", "8000.00");
									intentIntent.putExtra("dingdan", dingdan);
									startActivity(intentIntent);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String msg) {
							// 记录获取WEB报文异常
							Log.e("HttpException", e.getMessage(), e);
							Log.e("msg", msg);

						}
					});
		} else {
			ToastUtil.showLongToast(getApplicationContext(), "网络不可用");
		}
	}

	@Override
	protected void onDestroy() {
		// Each bitmap is recycled only if it exists and is not yet recycled; the field is set to
		// null only in that case, and all of this happens before super.onDestroy.
		if (mBgBitmap != null) {
			if (!mBgBitmap.isRecycled()) {// 回收并且置为null
				mBgBitmap.recycle();
				mBgBitmap = null;
			}
		}
		if (mBgBitmap2 != null) {
			if (!mBgBitmap2.isRecycled()) {// 回收并且置为null
				mBgBitmap2.recycle();
				mBgBitmap2 = null;
			}
		}
		if (mBgBitmap3 != null) {
			if (!mBgBitmap3.isRecycled()) {// 回收并且置为null
				mBgBitmap3.recycle();
				mBgBitmap3 = null;
			}
		}
		if (mBgBitmap4 != null) {
			if (!mBgBitmap4.isRecycled()) {// 回收并且置为null
				mBgBitmap4.recycle();
				mBgBitmap4 = null;
			}
		}
		super.onDestroy();
	}

	private ArrayList<Integer> imgList; // 要展示的图片资源
	private MyGallery gallery = null;
	private ArrayList<ImageView> portImg; // 用来装载指示图片控件的容器
	private LinearLayout ll_focus_indicator_container = null; // 装载指示图片的View

	private int preSelImgIndex = 0; // 上一个选中的图片位置

	/**
	 * Decoded in initView and freed in onDestroy; they stay null if num matched no branch.
	 */
	Bitmap mBgBitmap = null,mBgBitmap2=null,mBgBitmap3=null,mBgBitmap4=null;
	
}
