/*
 * Lets the user take a photo or a short video, previews it, and uploads it as soon as the capture
 * returns. A successful upload stores the server's task record id. The submit button later posts
 * the observation answers together with that id. Control runs from a capture button to
 * startActivityForResult (request 1 for a photo, 2 for a video), then onActivityResult, then
 * upload, then the response callback, and finally submit. fileName, fileType, taskRecordId and
 * bitmap are fields shared across these steps, so submit sends only after an upload has succeeded.
 * On a good reply, submit sets result code 1 and finishes the host activity.
 */
package com.example.born.fragment;

import android.app.Activity;
import com.example.born.constant.UrlsConstant;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.veltatec.android.utils.DialogUtils;
import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.example.born.activity.BigActivity;
import com.example.born.adapter.BabyTestAdapter;
import com.example.born.common.Group;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends Fragment {
	View layout;
	ExpandableListView listView;
	HttpUtils http;
	Button button;
	/**
	 * The observation groups from the shared detail object, shown by the expandable list.
	 */
	ArrayList<Group> group;
	BabyTestAdapter adapter;
	ImageView img;
	Button takephoto, takevideo;
	VideoView video;
	/**
	 * Path of the latest capture. For a photo it is chosen before the camera starts; for a video
	 * it is read back from MediaStore. Tapping the preview passes it on.
	 */
	String fileName = "";
	/**
	 * Current photo preview; recycled before a new decode replaces it and again in onDestroy.
	 */
	Bitmap bitmap = null;
	/**
	 * fileType is the file_type sent by upload(): "2" for a photo, "1" for a video. taskRecordId is null
	 * until an upload succeeds, and again from the start of each new upload.
	 */
	String fileType, taskRecordId;
	/**
	 * Recomputed on each submit: reset to true, then set false if any answer is an empty string.
	 */
	Boolean allselect = true;
	private ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_record, container, false);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created once and reused. It is shown in upload's onStart and dismissed on every
		// completion path.
		progressDialog = DialogUtils.getCustomProgressDialog(layout.getContext(), "正在上传...");
		img = (ImageView)layout.findViewById(R.id.babypic);
		video = (VideoView)layout.findViewById(R.id.babyvideo);
		// Gives the captured-video preview its playback controls.
		video.setMediaController(new MediaController(layout.getContext()));
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens BigActivity with the current fileName as the "pic" extra.
				startActivity(new Intent(getActivity(), BigActivity.class).putExtra("pic", fileName));
			}
		});

		takephoto = (Button)layout.findViewById(R.id.takephoto);
		takevideo = (Button)layout.findViewById(R.id.takevideo);
		takephoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateFormat dateFormat = new DateFormat();
				CharSequence date = dateFormat.format("yyyyMMdd_HHmmss",
						Calendar.getInstance(Locale.CHINA));
				// Kept in a field because the camera writes to this path, and onActivityResult
				// decodes and uploads the file from the same path. The name follows the pattern
				// yyyyMMdd_HHmmss.jpg (24-hour clock).
				fileName =  "/sdcard/mattImage/" + date + ".jpg";

				File imageDir = new File("/sdcard/mattImage/");
				// Creates the folder if needed so the camera can write the file; the return value
				// is ignored when the folder already exists.
				imageDir.mkdirs();

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri uri = Uri.fromFile(new File(fileName ));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				// Request code 1 leads to the photo branch of onActivityResult, which reads the
				// file at fileName.
				startActivityForResult(intent, 1);
			}
		});
		takevideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10); //时间
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); //质量
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 300 * 1024); //视频文件的大小限制为300K
				// No EXTRA_OUTPUT is given here, so the video's location comes back in the result
				// Intent, which handleCameraVideo reads.
				startActivityForResult(intent, 2);
			}
		});

		group = MyApp.myApp.getBabyDailyDetail().getGroup();

		listView = (ExpandableListView) layout.findViewById(R.id.list);
		listView.setGroupIndicator(null);
		adapter = new BabyTestAdapter(layout.getContext(), group);
		adapter.setData(group);
		listView.setAdapter(adapter);
		// The adapter also handles child clicks, so answer selection happens inside
		// BabyTestAdapter.
		listView.setOnChildClickListener(adapter);
		adapter.notifyDataSetChanged();

		button = (Button) layout.findViewById(R.id.upload);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//提交观测点结果
				submit();
			}
		});
	}

	// requestCode 1: 拍照, 2: 录像
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result but RESULT_OK, including a cancel, shows the retry toast
		// for both photo and video.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// When storage is not mounted, the result is only logged, with no preview and no
				// upload.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Log.i("TestFile",
							"SD card is not avaiable/writeable right now.");
				} else {
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(fileName );
						// Frees the previous preview's pixels before a new bitmap takes the field.
						if(bitmap != null){
							bitmap.recycle();
						}
						// decodeStream returns null when the data cannot be decoded. The preview
						// is then empty, but the upload below still sends the file.
						bitmap = BitmapFactory.decodeStream(fis);
						fileType="2";
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						Toast.makeText(layout.getContext(), "请重新选择图片", Toast.LENGTH_SHORT).show();
						// Returning here skips both the preview and the upload, so taskRecordId
						// keeps its earlier value.
						return;
					}
					try {
						fileType="2";
						// The photo preview replaces the video view; handleCameraVideo does the
						// reverse.
						video.setVisibility(View.GONE);
						img.setVisibility(View.VISIBLE);
						img.setImageBitmap(bitmap);

					} catch (Exception e) {
						Log.e("error", e.getMessage());
					}

					// Uploads the file from its path, not the decoded bitmap.
					upload(fileName);
				}

			} else if (requestCode == 2) {
				handleCameraVideo(data);
			}
		} else {
			Toast.makeText(layout.getContext(), "请重新选择图片", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the captured file. On success it stores list[0].TaskRecord_ID in taskRecordId for submit(). The
	 * submit button is disabled from onStart until success or failure.
	 */
	private void upload(String filePath){
		http = new HttpUtils();
		// Clearing the id before the network check blocks submit until this capture's upload
		// succeeds, so answers are never sent with an earlier capture's record.
		taskRecordId = null;
		// When offline only a toast appears, and the submit waits for a new capture.
		if (!NetworkUtils.isNetworkAvailable(layout.getContext())) {
			ToastUtil.showLongToast(layout.getContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			// Both ids come from MyApp.myApp, and the fixed strings "message" and "title" are sent
			// as given.
			params.addBodyParameter("baby_id", MyApp.myApp.getBabyId());
			params.addBodyParameter("teststore_id", MyApp.myApp.getTestId());
			params.addBodyParameter("file_type", fileType);
			params.addBodyParameter("message", "message");
			params.addBodyParameter("message_title", "title");
			params.addBodyParameter("upload", new File(filePath));
			Log.e("dsdsd", filePath);
			// Sends the cookies held in MyCookieStore.cookieStore with this request; submit does
			// the same.
			http.configCookieStore(MyCookieStore.cookieStore);
			http.send(HttpRequest.HttpMethod.POST,
					UrlsConstant.UPLOAD_FILE_URL,
					params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							progressDialog.show();
							button.setClickable(false);
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							// isUploading tells request-body progress apart from response
							// download; both are only logged.
							if (isUploading) {
								Log.e("进度", "upload: " + current + "/" + total);
							} else {
								Log.e("回掉", "reply: " + current + "/" + total);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("上传照片", responseInfo.result);

							JSONObject object;
							try {
								// Expects a reply such as
								// {"errorMessage":"ok","list":[{"TaskRecord_ID":"42"}]}, which
								// sets taskRecordId to "42" and shows "ok" in a toast.
								object = new JSONObject(responseInfo.result);
								String message = object.getString("errorMessage");
								JSONArray list = object.getJSONArray("list");
								// An empty list or a missing errorMessage throws JSONException
								// before this assignment, so taskRecordId stays null.
								taskRecordId = list.getJSONObject(0).getString("TaskRecord_ID");
								Log.e("TaskRecord_ID", taskRecordId);
								Toast.makeText(layout.getContext(), message, Toast.LENGTH_SHORT).show();
								progressDialog.dismiss();
								button.setClickable(true);
							} catch (JSONException e1) {
								// A malformed reply still closes the dialog and re-enables the
								// button, so the user can capture again.
								e1.printStackTrace();
								progressDialog.dismiss();
								button.setClickable(true);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// On failure taskRecordId stays null from the start of upload, so
							// submit keeps refusing.
							progressDialog.dismiss();
							button.setClickable(true);
							Log.e("HttpException", error.getMessage(), error);
							Log.e("msg", msg);
						}
					});
		}
	}

	private void submit() {
		http = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable(layout.getContext())) {
			ToastUtil.showLongToast(layout.getContext(), "网络不可用");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("baby_id", MyApp.myApp.getBabyId());
			// Sends the daily id under the key "ID" next to the baby and test ids.
			params.addBodyParameter("ID", MyApp.myApp.getDailyId());
			params.addBodyParameter("teststore_id", MyApp.myApp.getTestId());
			params.addBodyParameter("taskrecord_id", taskRecordId);

			// An empty choice list stops before any answer pairs are built.
			if (MyApp.myApp.getChoose().isEmpty()) {
				Toast.makeText(layout.getContext(), "有选项为空", Toast.LENGTH_SHORT).show();
			} else {
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				allselect = true;
				// Pairs getDati().get(i) with getChoose().get(i) by index, so getChoose needs at
				// least as many entries as getDati. With dati ids 7 and 9 and choices "A" and "",
				// this builds obspoint_7=A and obspoint_9= and sets allselect false.
				for (int i = 0; i < MyApp.myApp.getDati().size();i++) {
					formparams.add(new BasicNameValuePair("obspoint_"+MyApp.myApp.getDati().get(i).getId(), MyApp.myApp.getChoose().get(i)));
					if (MyApp.myApp.getChoose().get(i).equals("")) {
						allselect = false;
					}
				}
				// The answers are added to params before validation, but params is sent only if
				// both checks below pass.
				params.addBodyParameter(formparams);
				Log.e("观测点", formparams.toString());
				// An empty answer is reported before a missing upload.
				if (allselect == false) {
					Toast.makeText(layout.getContext(), "有选项为空", Toast.LENGTH_SHORT).show();
				} else if (taskRecordId == null) {
					// 没有上传成功的照片或视频，答案无记录可挂
					Toast.makeText(layout.getContext(), "请先拍照或录像", Toast.LENGTH_SHORT).show();
				} else {
					http.configCookieStore(MyCookieStore.cookieStore);
					http.send(HttpRequest.HttpMethod.POST,
							UrlsConstant.SUBMIT_TASK_URL,
							params,
							new RequestCallBack<String>() {


								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									Log.e("上传", responseInfo.result);
									JSONObject object;
									String message;
									try {
										object = new JSONObject(responseInfo.result);
										message = object.getString("errorMessage");
										Toast.makeText(layout.getContext(), message, Toast.LENGTH_SHORT).show();
										// Hands result code 1 and a "second" extra to the host
										// activity, then finishes it, closing the detail screen.
										Intent intent = new Intent();
										intent.putExtra("second", "I am second!");
										((Activity) layout.getContext()).setResult(1, intent);
										((Activity) layout.getContext()).finish();
									} catch (JSONException e1) {
										e1.printStackTrace();
										// An unparsable reply shows a failure toast and leaves the
										// screen open for another try.
										Toast.makeText(layout.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									Log.e("HttpException", error.getMessage(), error);
									Log.e("msg", msg);
									Toast.makeText(layout.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
								}
							});
				}
			}
		}
	}

	/**
	 * The capture app returns a content URI. The DATA column of its first row gives the file path
	 * that is uploaded with fileType "1".
	 */
	private void handleCameraVideo(Intent intent) {
		// The recording app returns the video as a content URI, which the preview plays directly.
		Uri mVideoUri = intent.getData();
		video.setVideoURI(mVideoUri);

		// managedQuery ties the cursor's lifecycle to the host activity.
		Cursor cursor = ((Activity) layout.getContext()).managedQuery(mVideoUri, null, null, null, null);
		cursor.moveToFirst();
		cursor.getCount();
		// The stored path replaces fileName, so the upload and a later tap on the image use the
		// video's path.
		fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
		cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
		// "1" marks a video for upload's file_type field.
		fileType="1";
		img.setVisibility(View.GONE);
		video.setVisibility(View.VISIBLE);
		Log.e("add", fileName);
		upload(fileName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles the last photo preview when the fragment is destroyed.
		if(bitmap!=null){
			bitmap.recycle();
		}
	}
}
