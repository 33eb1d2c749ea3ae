/*
 * Life-record capture. The user takes a photo or a short video for the baby selected in MyApp; it
 * is previewed and then uploaded as a multipart POST with the session cookies. fileName is the
 * shared state: the photo button sets it before launching the camera, a video result overwrites it
 * from the media store, and upload sends that file. Request code 1 is the photo, 2 is the video,
 * and 103 is the baby chooser, which opens when no baby is selected.
 */
package com.example.born.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.veltatec.android.utils.DialogUtils;
import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.common.ExitApplication;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.constant.UrlsConstant;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活记录：给选中的宝宝拍照或录像并上传，显示在成长记录里
 */
public class LifeActivity extends Activity {
	ImageView imgBack, img;
	VideoView video;
	String fileName = "";
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_life);
		ExitApplication.getInstance().addActivity(this);
		MyApp.myApp.setCode("life");
		// Built once and reused by every upload; it is shown in onStart and dismissed in both the
		// success and failure callbacks.
		progressDialog = DialogUtils.getCustomProgressDialog(this, "正在上传...");
		imgBack = (ImageView) findViewById(R.id.iv_back);
		img = (ImageView) findViewById(R.id.babypic);
		video = (VideoView) findViewById(R.id.babyvideo);
		video.setMediaController(new MediaController(this));
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.takephoto).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names the photo after the current time to the second. The folder is created
				// first so that it exists when the camera app writes to the EXTRA_OUTPUT file.
				fileName = "/sdcard/mattImage/" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
				new File("/sdcard/mattImage/").mkdirs();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileName)));
				startActivityForResult(intent, 1);
			}
		});
		findViewById(R.id.takevideo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				// Limits recording to 10 seconds and low quality (0), and the size to 300 * 1024 =
				// 307200 bytes.
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 300 * 1024);
				startActivityForResult(intent, 2);
			}
		});
		// With no baby selected, this opens the chooser. Its result, code 103, is dropped in
		// onActivityResult, so returning from it simply leaves this screen ready.
		if ("".equals(MyApp.myApp.getBabyId())) {
			Toast.makeText(this, "请先在宝宝档案中选择宝宝", Toast.LENGTH_SHORT).show();
			startActivityForResult(new Intent(this, ChooseBabyActivity.class), 103);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 103) {
			// The chooser's result must not reach the RESULT_OK check below, which would otherwise
			// show the capture-retry toast.
			return;
		}
		// A cancelled or failed capture of either kind shows the retry toast and uploads nothing.
		if (resultCode != RESULT_OK) {
			Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
		} else if (requestCode == 1) {
			video.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			// The photo is already at fileName because that path went out as EXTRA_OUTPUT;
			// file_type "2" marks an image.
			img.setImageBitmap(BitmapFactory.decodeFile(fileName));
			upload("2");
		} else if (requestCode == 2) {
			// No output path was given for video, so the file path is read from the DATA column of
			// the returned content URI, because upload needs a File rather than a URI. file_type
			// "1" marks a video.
			Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
			cursor.moveToFirst();
			fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			cursor.close();
			img.setVisibility(View.GONE);
			video.setVisibility(View.VISIBLE);
			video.setVideoURI(data.getData());
			upload("1");
		}
	}

	// 和RecordFragment一样上传，teststore_id为空表示生活记录
	private void upload(String fileType) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(this, "网络不可用");
			return;
		}
		// Text fields plus the media file as the "upload" part; baby_id is read from MyApp when
		// the request is sent.
		RequestParams params = new RequestParams();
		params.addBodyParameter("baby_id", MyApp.myApp.getBabyId());
		params.addBodyParameter("teststore_id", "");
		params.addBodyParameter("file_type", fileType);
		params.addBodyParameter("message", "message");
		params.addBodyParameter("message_title", "title");
		params.addBodyParameter("upload", new File(fileName));
		HttpUtils http = new HttpUtils();
		http.configCookieStore(MyCookieStore.cookieStore);
		http.send(HttpRequest.HttpMethod.POST, UrlsConstant.UPLOAD_FILE_URL, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				progressDialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				try {
					// errorMessage is toasted whatever the result value is, and a body that isn't
					// JSON shows nothing.
					Toast.makeText(LifeActivity.this, new JSONObject(responseInfo.result).getString("errorMessage"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
				// A failure dismisses the dialog and is only logged.
				Log.e("msg", msg);
			}
		});
	}
}
