/*
 * Runs a chat screen with one expert over XMPP, sending text, recorded voice and pictures as
 * Base64 message bodies whose packet ID names the kind ("text", "voice" or "image"). On creation
 * it rebuilds the visible list from the saved notes, registers a chat listener that attaches a
 * Heard to the expert's chat, and opens the outgoing chat. Outgoing items are written to the note
 * store with direction "OUT" and added to listMsg. Received ones are saved by Heard on the
 * listener thread with "IN" and passed to the handler, which lists them on the main thread and
 * raises a toast and a notification. Pictures return through onActivityResult and are shrunk by
 * imageZoom before PNG encoding, voice is recorded while the voice button is held, and onDestroy
 * detaches the handler from every Heard so the chats keep saving replies without updating this
 * screen.
 */
package com.example.born.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.born.common.AudioRecorder2Mp3Util;
import com.example.born.common.ExitApplication;
import com.example.born.common.MyApp;
import com.example.expert.chat.MyAdapter;
import com.example.expert.chat.Note;
import com.example.expert.chat.NoteDao;
import com.example.expert.chat.XmppTool;
import com.lidroid.xutils.HttpUtils;
import com.ixnemex.android.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

/**
 * 咨询专家会话界面
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ConsultantActivity extends Activity implements View.OnClickListener {

	ListView listview;
	EditText editText;
	Button btnOk;
	NoteDao mNoteDao;
	// One Note reused for every outgoing save; each send path sets all five of its fields before
	// calling add.
	Note mNote;
	private ArrayList<Note> mNoteList;

	ImageView imgVoice;
	// Base name of the current recording: set when the press starts and read when it ends to find
	// the file again.
	String sound;
	// Base64 PNG string of the last picture sent.
	String photo;

	AudioRecorder2Mp3Util util = null;

	// Static, so it is shared by every instance of this screen; it holds the last picked or taken
	// picture, after scaling.
	public static Bitmap bmp;

	int i = 0;
	// Rows shown by adapter; it is changed only on the main thread, either directly in click and
	// result handlers or through handler.
	public List<Msg> listMsg = new ArrayList<Msg>();
	public MyAdapter adapter;

	ChatManager cm;
	ChatManagerListener listen;
	// 本页给各聊天加的消息监听，离开本页时不再交给本页显示
	Map<Chat, Heard> heardChats = new ConcurrentHashMap<Chat, Heard>();
	// Chat with the current expert, used for every outgoing message. It is created with no
	// listener, so replies reach this screen only through the Heard attached in chatCreated.
	Chat newchat;
	// Id of the next notification, starting at 1.
	int noti = 1;

	ImageView imBtn;
	// 采用mediarecorder来进行录音
	private MediaRecorder mRecorder;
	BufferedOutputStream bos;

	HttpUtils http;
	// 相机
	RelativeLayout layoutCamera;

	// Expert type from the launching intent; it appears in the toast, selects saved notes at start
	// and is the name under which received notes are saved.
	String type = "";

	// 文件传输请求及接收文件的保存位置
	private FileTransferRequest request;
	// File that an accepted incoming transfer is received into.
	private File file;

	// Builds the screen in a fixed order: the adapter must wrap listMsg before saved rows are
	// added, and the chat listener must be registered before createChat so that the locally
	// created chat also passes through chatCreated and gets its Heard. The view listeners are set
	// last.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.example.mattrobotphone.R.layout.activity_consultant);
		// 把每个activity添加到list集合里
		ExitApplication.getInstance().addActivity(this);

		// 获取专家养殖户的信息
		type = getIntent().getStringExtra("extype");

		listview = (ListView) findViewById(com.example.mattrobotphone.R.id.formclient_listview);
		// ALWAYS_SCROLL keeps the newest row in view whenever the adapter reports a change.
		listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		adapter = new MyAdapter(ConsultantActivity.this, listMsg);
		listview.setAdapter(adapter);

		// -----------------------------------------------
		// 初始化数据库
		mNoteDao = new NoteDao(this);
		mNote = new Note();

		// 查询数据库所有对象,并且根据自己的手机号码来判断，查询出自己登录后所跟专家交流的消息。
		mNoteList = mNoteDao.queryAll();
		// 数据库如果不为空
		if (mNoteList != null) {
			// 倒序遍历数据库记录
			for (int i = 0; i < mNoteList.size(); i++) {
				// Records are walked from last to first, so listMsg ends up in the reverse of
				// queryAll() order. A record is kept when its name equals the expert type or
				// contains the own phone number; a null name is kept only when the type is null
				// too. The single | evaluates both sides.
				boolean contains = mNoteList
						.get(mNoteList.size() - 1 - i).getName() != null && mNoteList
						.get(mNoteList.size() - 1 - i).getName()
						.contains(MyApp.myApp.getPhonenumber());
				if (TextUtils.equals(mNoteList.get(mNoteList.size() - 1 - i).getName(),
						type)
						| contains) {
					// 如果名字不为空
					if (mNoteList.get(mNoteList.size() - 1 - i).getName() != null) {
						listMsg.add(new Msg(mNoteList.get(mNoteList.size() - 1
								- i).getName(), mNoteList.get(
								mNoteList.size() - 1 - i).getContent(), Long
								.toString(mNoteList.get(mNoteList.size() - 1
										- i).getDate()), mNoteList
								.get(mNoteList.size() - 1 - i).getTofrom(),
								mNoteList.get(mNoteList.size() - 1 - i)
										.getTitle()));
						adapter.notifyDataSetChanged();
					} else {
						// A note with no name is still shown, with an empty user id.
						listMsg.add(new Msg("", mNoteList.get(mNoteList.size()
								- 1 - i).getContent(), Long.toString(mNoteList
								.get(mNoteList.size() - 1 - i).getDate()),
								mNoteList.get(mNoteList.size() - 1 - i)
										.getTofrom(), mNoteList.get(
										mNoteList.size() - 1 - i).getTitle()));
						adapter.notifyDataSetChanged();
					}
				}
			}
		}

		// 弹出提示现在与什么专家在交流
		Toast.makeText(this, "您正在与" + type + "交流", Toast.LENGTH_SHORT).show();

		// Disk reads, disk writes and network use on this thread are logged, not stopped.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		// Unlike the thread policy, this one ends the process: a leaked SQLite object or an
		// unclosed Closeable found by the VM kills the app after logging.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());

		// 创建聊天
		cm = XmppTool.getConnection().getChatManager();

		// Chats are accepted by peer prefix. With chat id 42, "42@" followed by any domain passes,
		// but a peer starting "421@" does not, because the "@" is part of the prefix.
		listen = new ChatManagerListener() {
			public void chatCreated(Chat chat, boolean able) {
				// 其他专家的消息不记在当前专家名下
				if (!chat.getParticipant().startsWith(MyApp.myApp.getChatId() + "@"))
					return;
				Heard heard = new Heard(type, mNoteDao, handler);
				chat.addMessageListener(heard);
				heardChats.put(chat, heard);
			}
		};

		// 连接监听
		cm.addChatListener(listen);
		// The peer is the chat id followed by the fixed server domain, for example "42@" plus
		// that domain.
		newchat = cm.createChat(new StringBuilder(
				String.valueOf(MyApp.myApp.getChatId()))
				.append("@xmpp.consult.example").toString(), null);

		editText = (EditText) findViewById(com.example.mattrobotphone.R.id.et_acChat);
		btnOk = (Button) findViewById(com.example.mattrobotphone.R.id.btn_ok);
		imgVoice = (ImageView) findViewById(com.example.mattrobotphone.R.id.iv_acVoice);

		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 这个应该在onTextChanged，而不是afterTextChanged，否则显示有问题
				if (s.length() == 0) {
					// 文本如果为空，则把语言按钮显示出来，可以录音
					btnOk.setVisibility(View.INVISIBLE);
					imgVoice.setVisibility(View.VISIBLE);
				} else { // 否则，显示发送文字按钮，进行文字消息发送
					btnOk.setVisibility(View.VISIBLE);
					imgVoice.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// 发送按钮监听，此时为文字信息的发送，上面开始时已经隐藏了发送语言的按钮，点击这个按钮即可完成文字信息的发送
		btnOk.setOnClickListener(new View.OnClickListener() {
			// Sends the typed text only while connected. The row is listed before sending, and the
			// field is cleared afterwards even when it held nothing.
			public void onClick(View v) {
				// 判读当前是否连接，如果连接，进行发送操作
				if (XmppTool.getConnection().isConnected()) {

					String msg = editText.getText().toString();
					if (msg.length() > 0) {
						// Text is sent as Base64 of the string's bytes with NO_WRAP, so the body
						// is one line; "hi" becomes "aGk=". Heard drops any body that fails Base64
						// decoding, and the handler decodes it again for the toast.
						String str = Base64.encodeToString(msg.getBytes(),
								Base64.NO_WRAP);
						listMsg.add(new Msg(MyApp.myApp.getPhonenumber(), str,
								Long.toString(getTime()), "OUT", "text"));
						adapter.notifyDataSetChanged();

						try {

							Log.e("tttt", str);
							org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
							message.setBody(str);
							// The packet ID carries the kind. A receiving Heard stores it as the
							// note title, and handler picks the toast and notification text by it.
							message.setPacketID("text");
							message.setType(org.jivesoftware.smack.packet.Message.Type.normal);
							newchat.sendMessage(message);
							mNote.setTitle("text");
							mNote.setContent(str);
							mNote.setDate(getTime());
							mNote.setTofrom("OUT");
							mNote.setName(MyApp.myApp.getPhonenumber());
							// The note is saved only after sendMessage returns. If it throws, the
							// row already added to listMsg stays on screen but no note is written,
							// so the row is absent on the next visit.
							mNoteDao.add(mNote);

						} catch (XMPPException e) {
							e.printStackTrace();
							Toast.makeText(ConsultantActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
						}
					}
					editText.setText("");
				} else {
					try {
						Toast.makeText(ConsultantActivity.this,
								"网络不稳定，正在断线重连", Toast.LENGTH_SHORT).show();
						// 如果未连接，则重连的步骤
						XmppTool.getConnection().connect();
					} catch (XMPPException e) {
						e.printStackTrace();
					}
				}
			}
		});

		initView();
		// 按钮的时间监听处理
		setListener();
	}

	// 按钮的时间监听处理
	private void setListener() {
		findViewById(com.example.mattrobotphone.R.id.iv_back).setOnClickListener(this);
		findViewById(com.example.mattrobotphone.R.id.iv_acAdd).setOnClickListener(this);
		findViewById(com.example.mattrobotphone.R.id.cancel).setOnClickListener(this);
		findViewById(com.example.mattrobotphone.R.id.tv_tackCamera).setOnClickListener(this);
		findViewById(com.example.mattrobotphone.R.id.tv_photoAlbum).setOnClickListener(this);
		findViewById(com.example.mattrobotphone.R.id.iv_acVoice).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent mv) {
				switch (mv.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Toast.makeText(ConsultantActivity.this, "长按录音", 2000)
							.show();
					startRecording();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					stopRecording();
					break;
				}
				// Returning true keeps this view receiving the gesture, which is needed for
				// ACTION_UP or ACTION_CANCEL to reach stopRecording.
				return true;
			}
		});
	}

	// 相机的处理方法
	private void initView() {
		layoutCamera = (RelativeLayout) findViewById(com.example.mattrobotphone.R.id.camera);
	}

	@Override
	public void onClick(View v) {
		// The camera and album choices first hide the picker panel, then start their activity;
		// back finishes the screen.
		switch (v.getId()) {
		// 返回
		case com.example.mattrobotphone.R.id.iv_back:
			finish();
			break;
		// 打开相机
		case com.example.mattrobotphone.R.id.iv_acAdd:
			layoutCamera.setVisibility(View.VISIBLE);
			break;
		// 通过相机拍照
		case com.example.mattrobotphone.R.id.tv_tackCamera:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			layoutCamera.setVisibility(View.GONE);
			// Request code 100 marks the camera and 101 the album; onActivityResult branches on
			// these two values.
			startActivityForResult(intent, 100);
			break;
		// 通过相册选择照片
		case com.example.mattrobotphone.R.id.tv_photoAlbum:
			Intent albumIntent = new Intent();
			albumIntent.setAction(Intent.ACTION_GET_CONTENT);
			albumIntent.setType("image/*");
			layoutCamera.setVisibility(View.GONE);
			startActivityForResult(albumIntent, 101);
			break;
		// 关闭相机
		case com.example.mattrobotphone.R.id.cancel:
			layoutCamera.setVisibility(View.GONE);
			break;
		}

	}

	// Names the recording by the current time to the second, "post_" plus yyyyMMdd_HHmmss, so two
	// recordings started in the same second write the same file. stopRecording rebuilds the path
	// from sound, so sound must not change between the two calls.
	private void startRecording() {
		// 获取系统时间，按照时间来命名
		sound = "post_"
				+ DateFormat.format("yyyyMMdd_HHmmss",
						Calendar.getInstance(Locale.CHINA));
		// 指定录音的保存目录：SD卡根目录下的sound目录
		File storageDir;
		storageDir = Environment.getExternalStorageDirectory();
		String str = storageDir.getPath() + "/sound";
		File path = new File(str);

		if (!path.exists()) {
			path.mkdirs();
		}

		// MediaRecorder needs this order: audio source, then output format, then output file and
		// encoder, then prepare and start. A setter called out of order throws
		// IllegalStateException. The container is 3GPP with AAC audio.
		mRecorder = new MediaRecorder();
		// 指定音频来源（麦克风）
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 指定输出格式
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		// 指定音频保存的文件路径
		mRecorder.setOutputFile(Environment.getExternalStorageDirectory()
				+ "/sound/" + sound + ".aac");
		// 指定音频编码方式
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

		// If prepare() fails, mRecorder stays non-null; stop() then throws on release of the
		// button, stopRecording still releases the recorder and its catches absorb the error.
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			Log.e("luyin", "prepare() failed");
		}
	}

	// Runs when the voice button is released or the gesture is cancelled. It returns at once if no
	// recorder was ever made; otherwise it stops and releases the recorder, reads the whole file,
	// and sends it as a "voice" message.
	private void stopRecording() {
		if (mRecorder == null)
			return;
		mRecorder.setOnErrorListener(null);
		mRecorder.setPreviewDisplay(null);

		try {
			// stop() throws a RuntimeException when too little was recorded, for example after a
			// very short press. In that case the recorder is released and nothing is read or sent.
			try {
				mRecorder.stop();
			} finally {
				mRecorder.release();
			}
			String str = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// 录音文件路径
			str += "/sound/" + sound + ".aac";
			try {

				// 目标文件读入流
				InputStream is = new FileInputStream(str);
				// The buffer is sized from available() and filled by a single read.
				byte[] data = new byte[is.available()];

				is.read(data);
				is.close();

				// DEFAULT breaks the output into lines of 76 characters and ends with a line
				// break. trim removes only that final break, so voice bodies keep their inner
				// breaks, unlike text bodies.
				String voice = new String(Base64.encode(data, Base64.DEFAULT)).trim();

				// When disconnected the recording is neither saved nor sent, and the file stays in
				// the sound directory.
				if (XmppTool.getConnection().isConnected()) {
					mNote.setTitle("voice");
					mNote.setContent(voice);
					mNote.setDate(getTime());
					mNote.setTofrom("OUT");
					mNote.setName(MyApp.myApp.getPhonenumber());
					mNoteDao.add(mNote);
					listMsg.add(new Msg(MyApp.myApp.getPhonenumber(), voice,
							Long.toString(getTime()), "OUT", "voice"));
					adapter.notifyDataSetChanged();

					try {
						org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
						message.setPacketID("voice");
						message.setBody(voice);
						newchat.sendMessage(message);

					} catch (XMPPException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(ConsultantActivity.this, "网络不稳定，正在断线重连",
							Toast.LENGTH_SHORT).show();
					XmppTool.getConnection();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (IllegalStateException e) {
			Log.w("Yixia", "stopRecord", e);
		} catch (RuntimeException e) {
			Log.w("Yixia", "stopRecord", e);
		} catch (Exception e) {
			Log.w("Yixia", "stopRecord", e);
		}
	}

	/**
	 * 将图片转换成Base64字符串
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String convertIconToString(Bitmap bitmap) {
		// PNG is lossless, so the quality argument 100 has no effect. DEFAULT flags put line
		// breaks into the Base64 string.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// outputstream
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();// 转为byte数组
		return Base64.encodeToString(bytes, Base64.DEFAULT);

	}

	/**
	 * 将字符串转换为二进制流转为位图
	 * 
	 * @param st
	 * @return
	 */
	public static Bitmap convertStringToIcon(String st) {
		// Returns null when st is not valid Base64, because decode throws and the catch returns
		// null; decodeByteArray also yields null when the bytes are not an image.
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			return null;
		}
		return bitmap;
	}

	// Handles the two picture requests from onClick. The album branch (101) loads the chosen
	// image; the camera branch (100) takes the bitmap from the result extras and stores a JPEG
	// copy first. Both shrink the bitmap with imageZoom and encode it as PNG Base64. While
	// connected they save, list and send it as an "image" message; otherwise they show a toast and
	// call connect.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			if (requestCode == 101) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				// bmp is static and still holds the previous picture, so it is recycled before it
				// is replaced.
				if (bmp != null) {
					bmp.recycle();
				}
				try {
					bmp = MediaStore.Images.Media.getBitmap(cr, uri);
					// 查询Uri指向图片的路径
					String[] proj = { MediaStore.Images.Media.DATA };
					managedQuery(uri, proj, null, null, null);
				} catch (IOException e) {
					e.printStackTrace();
					// 旧图已回收，不能再压缩发送
					bmp = null;
				}
				// 读不出图片（文件打不开或不是图片）时不发送
				if (bmp == null) {
					Toast.makeText(ConsultantActivity.this, "请重新选择图片", Toast.LENGTH_SHORT).show();
					return;
				}

				// Scaling comes before encoding, so the saved note, the listed row and the sent
				// body all hold the shrunk picture.
				bmp = imageZoom(bmp);
				/**
				 * 位图转为字符串
				 */
				photo = convertIconToString(bmp);
				if (XmppTool.getConnection().isConnected()) {
					mNote.setTitle("image");
					mNote.setContent(photo);
					mNote.setDate(getTime());
					mNote.setTofrom("OUT");
					mNote.setName(MyApp.myApp.getPhonenumber());
					mNoteDao.add(mNote);
					listMsg.add(new Msg(MyApp.myApp.getPhonenumber(),
							photo, Long.toString(getTime()), "OUT", "image"));
					adapter.notifyDataSetChanged();

					try {
						org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
						message.setPacketID("image");
						message.setBody(photo);
						newchat.sendMessage(message);

					} catch (XMPPException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(ConsultantActivity.this,
							"网络不稳定，正在断线重连", Toast.LENGTH_SHORT).show();
					// 如果未连接，则重连的步骤
					try {
						XmppTool.getConnection().connect();
					} catch (XMPPException e) {
						e.printStackTrace();
					}
				}

			} else if (requestCode == 100) {
				// 判断存储卡是否可以用，可用进行存储
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					// The name is the time to the second, so a second picture taken within the
					// same second overwrites the first file.
					DateFormat df = new DateFormat();
					String fName = df.format("yyyyMMdd_HHmmss",
							Calendar.getInstance(Locale.CHINA)) + ".png";
					// Without EXTRA_OUTPUT the camera app returns only a small bitmap under the
					// "data" extra, so both the stored file and the sent image come from that
					// bitmap.
					Bundle bundle = data.getExtras();
					// 获取相机返回的数据
					bmp = (Bitmap) bundle.get("data");

					FileOutputStream fout = null;
					File file = new File("/sdcard/mattImage/");
					file.mkdirs();
					String fileName = "/sdcard/mattImage/" + fName;
					try {
						fout = new FileOutputStream(fileName);
						// The stored copy is written at full quality before imageZoom; only the
						// copy that is sent is scaled.
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);

						bmp = imageZoom(bmp);
						/**
						 * 位图转为字符串
						 */
						photo = convertIconToString(bmp);
						if (XmppTool.getConnection().isConnected()) {
							mNote.setTitle("image");
							mNote.setContent(photo);
							mNote.setDate(getTime());
							mNote.setTofrom("OUT");
							mNote.setName(MyApp.myApp.getPhonenumber());
							mNoteDao.add(mNote);
							listMsg.add(new Msg(MyApp.myApp.getPhonenumber(), photo, Long
									.toString(getTime()), "OUT", "image"));
							adapter.notifyDataSetChanged();

							try {
								org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
								message.setPacketID("image");
								message.setBody(photo);
								newchat.sendMessage(message);

							} catch (XMPPException e) {
								e.printStackTrace();
							}

						} else {
							Toast.makeText(ConsultantActivity.this,
									"网络不稳定，正在断线重连", Toast.LENGTH_SHORT).show();
							// 如果未连接，则重连的步骤
							try {
								XmppTool.getConnection().connect();
							} catch (XMPPException e) {
								e.printStackTrace();
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (fout != null) {
							try {
								fout.flush();
								fout.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		} else {
			// Any non-OK result, such as a cancelled camera or album, only shows this toast.
			Toast.makeText(ConsultantActivity.this, "请重新选择图片", Toast.LENGTH_SHORT).show();
		}

	}

	/** 压缩比例 */
	private Bitmap imageZoom(Bitmap bitMap) {
		// 图片允许最大空间 单位：KB
		double maxSize = 200.00;
		// 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Measures the bitmap as JPEG at quality 100 and scales it only when the result is over
		// maxSize. sizeKb is whole kilobytes because the division is between integers, so 204,900
		// bytes count as 200 KB and pass unscaled. Dividing each side by the square root of the
		// ratio divides the area by the ratio: at 800 KB times is 4, each side is halved, and 2000
		// by 1500 pixels becomes 1000 by 750.
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		// 将字节换成KB
		double sizeKb = b.length / 1024;
		// 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
		if (sizeKb > maxSize) {
			// 获取bitmap大小 是允许最大大小的多少倍
			double times = sizeKb / maxSize;
			// 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
			// （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
			bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(times),
					bitMap.getHeight() / Math.sqrt(times));
		}
		return bitMap;
	}

	/***
	 * 图片的缩放方法
	 * 
	 * @param bgimage
	 *            ：源图片资源
	 * @param newWidth
	 *            ：缩放后宽度
	 * @param newHeight
	 *            ：缩放后高度
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
			double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		// Each scale is the target size over the current size, so a 1000-pixel-wide source asked
		// for 500 gets 0.5. createBitmap applies the matrix to the whole source, so the output
		// size comes from these scales.
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// filter true smooths the pixels while scaling.
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width,
				(int) height, matrix, true);
	}

	// Milliseconds since the epoch. Notes store it as a long, and Msg rows store its decimal
	// string.
	private static long getTime() {
		return System.currentTimeMillis();
	}

	// 获取系统时间
	private String getDate() {
		Calendar c = Calendar.getInstance();

		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		String sec = String.valueOf(c.get(Calendar.SECOND));

		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins
				+ ":" + sec);

		return sbBuffer.toString();

	}

	// ----------------------------------------------------------------------------------------
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, where listMsg and the adapter may be changed. A message
			// with what 1 carries a received chat message from Heard, and what 5 offers a pending
			// file transfer.
			switch (msg.what) {
			// 消息
			case 1:
				// Heard fills the array in this order: expert type, Base64 body, receive time in
				// milliseconds, "IN", and the packet ID used as the kind.
				String[] strArr = (String[]) msg.obj;
				// A message without a packet ID is neither listed nor notified here, although
				// Heard has already saved it.
				if (strArr[4] != null) {
					String decodMg = new String(Base64.decode(
							strArr[1].getBytes(), Base64.NO_WRAP));
					listMsg.add(new Msg(strArr[0], strArr[1], strArr[2],
							strArr[3], strArr[4]));
					Log.e("userid", strArr[0]);
					Log.e("message", decodMg);
					Log.e("date", strArr[2]);
					Log.e("from", strArr[3]);

					Log.e("type", strArr[4]);

					adapter.notifyDataSetChanged();

					if (strArr[4].equals("text")) {
						Toast.makeText(ConsultantActivity.this,
								strArr[0] + ":" + decodMg, Toast.LENGTH_SHORT)
								.show();
					} else if (strArr[4].equals("image")) {
						Toast.makeText(ConsultantActivity.this,
								strArr[0] + ":" + "[图片]", Toast.LENGTH_SHORT).show();
					} else if (strArr[4].equals("voice")) {
						Toast.makeText(ConsultantActivity.this,
								strArr[0] + ":" + " [语音]", Toast.LENGTH_SHORT)
								.show();
					}

					NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					Notification notification = null;
					notification = new Notification(R.drawable.ic_launcher,
							"通知", System.currentTimeMillis());
					PendingIntent pendingIntent = PendingIntent.getActivity(
							getApplicationContext(), 0, new Intent(), 0);
					if (strArr[4].equals("text")) {
						notification.setLatestEventInfo(
								getApplicationContext(), strArr[0] + ":",
								decodMg, pendingIntent);
					} else if (strArr[4].equals("image")) {
						notification.setLatestEventInfo(
								getApplicationContext(), strArr[0] + ":",
								"[图片]", pendingIntent);
					} else if (strArr[4].equals("voice")) {
						notification.setLatestEventInfo(
								getApplicationContext(), strArr[0] + ":",
								"[声音]", pendingIntent);
					}
					// Assigning instead of OR-ing makes auto-cancel the only flag, so tapping the
					// notification removes it.
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND;
					// noti++ gives each notification its own id, so a new message does not replace
					// an earlier notification.
					manager.notify(noti++, notification);
				}
				break;
			case 5:
				// The request is accepted before the user chooses; the dialog cannot be dismissed
				// without pressing Receive or Reject.
				final IncomingFileTransfer transfer = request.accept();
				new AlertDialog.Builder(ConsultantActivity.this)
						.setTitle("receive file")
						.setCancelable(false)
						.setPositiveButton("Receive",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										try {
											transfer.recieveFile(file);
										} catch (XMPPException e) {
											e.printStackTrace();
										}
										handler.sendEmptyMessage(2);
										final Timer timer = new Timer();
										TimerTask updateProgessBar = new TimerTask() {

											public void run() {
												if (transfer
														.getAmountWritten() < request
														.getFileSize()
														&& transfer.getStatus() != FileTransfer.Status.error
														&& transfer.getStatus() != FileTransfer.Status.refused
														&& transfer.getStatus() != FileTransfer.Status.cancelled
														&& transfer.getStatus() != FileTransfer.Status.complete) {
													// Progress is a whole percentage: with 512 of 2048
													// bytes written, 100 * 512 / 2048 gives 25.
													// Multiplying first keeps the long division from
													// truncating to zero.
													long progress = 100
															* transfer.getAmountWritten()
															/ transfer.getFileSize();
													Message message = handler
															.obtainMessage();
													message.arg1 = Math
															.round(progress);
													message.what = 3;
													message.sendToTarget();

												} else {
													this.cancel();
													handler.sendEmptyMessage(4);

												}
											}
										};
										// The task first runs after 10 ms, then every 10 ms on the
										// timer's own thread, which is why it reports through
										// handler messages. It cancels itself once all bytes are
										// written or the status is error, refused, cancelled or
										// complete.
										timer.scheduleAtFixedRate(
												updateProgessBar, 10, 10);

										dialog.dismiss();
									}
								})
						.setNegativeButton("Reject",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										request.reject();
										dialog.cancel();
									}
								}).show();

				break;

			}

		}
	};

	// --------------------------------------------------------------------------------
	public class Msg {
		/**
		 * One list row. userid is the phone number for outgoing items and the expert type for
		 * incoming ones; msg is the Base64 body; date is epoch milliseconds as a string; from is
		 * "IN" or "OUT"; type is the kind taken from the packet ID or note title.
		 */
		public Msg(String userid, String msg, String date, String from,
				String type) {
			this.userid = userid;
			this.msg = msg;
			this.date = date;
			this.from = from;
			this.type = type;
		}

		public String userid;
		public String msg;
		public String date;
		public String from;
		public String type;
	}

	// -----------------------------------------------------------------------------------------
	/**
	 * 本页给当前专家的聊天加的消息监听：收到的消息记在专家种类名下，本页开着时交给本页显示。
	 * 离开本页时只去掉本页的handler，监听留在聊天上，其后收到的回复照样记下，重开本页时显示；
	 * 它不引用本页，关掉的本页不会因它留在内存里。
	 */
	static class Heard implements MessageListener {
		/**
		 * type is the name under which every received message is saved, so reopening the screen
		 * for the same expert type finds those notes.
		 */
		final String type;
		final NoteDao mNoteDao;
		/**
		 * Written by onDestroy on the main thread and read on the listener thread, hence volatile;
		 * null means no screen shows the messages.
		 */
		volatile Handler handler;

		Heard(String type, NoteDao mNoteDao, Handler handler) {
			this.type = type;
			this.mNoteDao = mNoteDao;
			this.handler = handler;
		}

		public void processMessage(Chat chat,
				org.jivesoftware.smack.packet.Message message) {
			// 没有正文或正文不是Base64的消息既不显示也不保存
			try {
				Base64.decode(message.getBody(), Base64.NO_WRAP);
			} catch (RuntimeException e) {
				return;
			}

			// 产生消息
			String[] msgArr = { type, message.getBody(),
					Long.toString(getTime()), "IN",
					message.getPacketID() };
			// The list and adapter are only changed through the handler, so the
			// changes run on the thread that created it, the main thread, not on the
			// listener's thread. A closed screen has no handler and shows nothing.
			Handler shown = handler;
			if (shown != null) {
				Message msg = shown.obtainMessage();
				msg.what = 1;
				msg.obj = msgArr;
				msg.sendToTarget();
			}
			Log.e("err", message.toXML());
			// This listener thread gets a note of its own, so a message sent on the main
			// thread at the same time cannot mix its fields into this one.
			Note mNote = new Note();
			// Saving the packet ID as title and type as name lets onCreate rebuild the row with
			// the same kind and match it by type.
			mNote.setTitle(message.getPacketID());
			mNote.setContent(message.getBody());
			mNote.setDate(getTime());
			mNote.setTofrom("IN");
			mNote.setName(type);
			mNoteDao.add(mNote);
		}
	}

	// -----------------------------------------------------------------------------------------
	@Override
	protected void onDestroy() {
		// 移除聊天监听；各聊天上的消息监听留下，只是不再交给本页显示
		cm.removeChatListener(listen);
		// Clearing handler instead of removing the listener keeps each Heard saving replies;
		// heardChats holds every chat this screen attached one to.
		for (Heard heard : heardChats.values())
			heard.handler = null;

		super.onDestroy();
	}
}
