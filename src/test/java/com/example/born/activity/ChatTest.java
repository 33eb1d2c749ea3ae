/*
 * Drives the expert chat end to end under Robolectric. Each test registers a fresh phone user,
 * logs in, opens the expert screen and waits until the app's chat connection has sent a presence,
 * then picks an expert row to get a ConsultantActivity. Separate Smack connections logged in as
 * expert accounts play the other side: they collect what the app sends and send replies. Bodies
 * travel Base64-encoded, with the packet ID naming the kind (text, voice or image). The static
 * chat connection and the database singleton are reset before and after each test, and every
 * expert connection is disconnected afterwards, so no state carries between tests.
 */
package com.example.born.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.born.AppTestCase;
import com.example.born.common.MyApp;
import com.example.expert.chat.MyDataBase;
import com.example.expert.chat.Note;
import com.example.expert.chat.NoteDao;
import com.example.expert.chat.XmppTool;
import com.example.mattrobotphone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import phone.GalleryPicture;

/** Chat with an expert: the expert screen, picking an expert, the chat, offline messages; a Smack client is the expert. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryPicture.class)
public class ChatTest extends AppTestCase {
	/**
	 * Every connection opened by expert(), kept so closeChats can disconnect each one even when a
	 * test fails midway.
	 */
	final List<XMPPConnection> experts = new ArrayList<XMPPConnection>();
	/**
	 * Phone number of the user registered for the current test; it is also the local part of that
	 * user's chat address.
	 */
	String phone;
	/**
	 * Home screen from the latest login; tests tap its expert tile again to reopen the expert
	 * screen.
	 */
	MainActivity main;

	/** Each test is a fresh install: the chat connection and the database helper (it keeps its first context) are per process. */
	@Before
	public void freshInstall() throws Exception {
		XmppTool.closeConnection();
		closeDatabase();
	}

	/** The chat screen's StrictMode ends the process on a database left open for the collector, as a dropped helper's would be. */
	@After
	public void closeChats() throws Exception {
		XmppTool.closeConnection();
		for (XMPPConnection c : experts) c.disconnect();
		closeDatabase();
	}

	/**
	 * Reads the private static myDataBase field by reflection and closes its database if a helper
	 * exists. It then clears the field, so the next use builds a new helper bound to the current
	 * test's context instead of one from an earlier test.
	 */
	static void closeDatabase() throws Exception {
		Field db = MyDataBase.class.getDeclaredField("myDataBase");
		db.setAccessible(true);
		if (db.get(null) != null) ((MyDataBase) db.get(null)).getDB().close();
		db.set(null, null);
	}

	@Test
	public void expertScreenLogsInToTheChatAndListsTheExperts() throws Exception {
		// openExpertScreen returns only after the user is online, so the list and the connection's
		// user id are already set here.
		ExpertActivity expert = openExpertScreen();
		ListView list = (ListView) expert.findViewById(R.id.expertcontent);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("王老师", text(list.getAdapter().getView(0, null, list), R.id.name));
		// The logged-in chat user is the registered phone number with the Smack resource appended.
		assertEquals(phone + "@xmpp.consult.example/Smack", XmppTool.getConnection().getUser());
	}

	@Test
	public void pickingAnExpertOpensTheChatWithIt() throws Exception {
		// An empty Note is stored before the pick, so the chat opens with a database row whose
		// fields were never set.
		ExpertActivity expert = openExpertScreen();
		new NoteDao(expert).add(new Note());
		ConsultantActivity chat = pick(expert, 1);
		assertEquals("儿科医生", chat.getIntent().getStringExtra("extype"));
		assertEquals("您正在与儿科医生交流", ShadowToast.getTextOfLatestToast());
		// Picking row 1 sets the app-wide chat id and the name on the expert screen. Reopening
		// that screen from home shows the same name, so the choice outlives the screen.
		assertEquals("expert1002", MyApp.myApp.getChatId());
		assertEquals("李医生", text(expert.getWindow().getDecorView(), R.id.expertname));
		click(main, R.id.expert);
		assertEquals("李医生", text(next(main).getWindow().getDecorView(), R.id.expertname));
	}

	@Test
	public void chatSendsTextVoiceAndPictureAndShowsRepliesAndHistory() throws Exception {
		XMPPConnection wang = expert("expert1001");
		// Catches every Message the app sends to this expert account, so each send below can be
		// awaited with nextResult.
		PacketCollector got = wang.createPacketCollector(new PacketTypeFilter(Message.class));
		ExpertActivity expert = openExpertScreen();
		ConsultantActivity chat = pick(expert, 0);

		// The typed text has 8 characters; deleting index 7 drops the trailing full-width question
		// mark, leaving the 7 characters asserted after decoding.
		type(chat, R.id.et_acChat, "宝宝发烧怎么办？");
		((EditText) chat.findViewById(R.id.et_acChat)).getText().delete(7, 8);
		assertTrue(chat.findViewById(R.id.btn_ok).isShown());
		click(chat, R.id.btn_ok);
		// A typed message goes out with packet ID "text" and a Base64 body of the UTF-8 text.
		Message text = (Message) got.nextResult(10000);
		assertEquals("text", text.getPacketID());
		assertEquals("宝宝发烧怎么办", new String(Base64.getDecoder().decode(text.getBody()), "UTF-8"));

		byte[] voice = { 0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4' };
		// Pressing and releasing the voice button brackets a recording. In between, the test
		// writes these bytes to the file the activity names from chat.sound, and the voice message
		// must carry exactly those bytes.
		touch(chat, MotionEvent.ACTION_DOWN);
		File rec = new File(Environment.getExternalStorageDirectory(), "sound/" + chat.sound + ".aac");
		Files.write(rec.toPath(), voice);
		touch(chat, MotionEvent.ACTION_UP);
		Message sound = (Message) got.nextResult(10000);
		assertEquals("voice", sound.getPacketID());
		// The MIME decoder also accepts Base64 broken into lines, which a plain decoder would
		// reject.
		assertArrayEquals(voice, Base64.getMimeDecoder().decode(sound.getBody()));

		// The first album pick returns a path that does not exist, so the chat shows a retry toast
		// and sends nothing. The add button then reveals the camera panel, and a second pick with
		// a real PNG is sent.
		click(chat, R.id.tv_photoAlbum);
		Intent gone = shadowOf(chat).getNextStartedActivity();
		shadowOf(chat).receiveResult(gone, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/nonexistent/photo.png"))));
		assertEquals("请重新选择图片", ShadowToast.getTextOfLatestToast());
		click(chat, R.id.iv_acAdd);
		assertTrue(chat.findViewById(R.id.camera).isShown());
		click(chat, R.id.tv_photoAlbum);
		Intent pickIntent = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
		shadowOf(chat).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		Message image = (Message) got.nextResult(10000);
		assertEquals("image", image.getPacketID());
		byte[] png = Base64.getMimeDecoder().decode(image.getBody());
		// The image is re-encoded before sending; a pixel inside the 40×30 red picture must still
		// decode as red.
		assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(5, 5));

		// The first reply has packet ID "text" but a plain body, not Base64. The reopened history
		// has exactly four rows ending with the encoded reply, so the plain one is never shown.
		Message plain = message("");
		plain.setBody("hello");
		// Replies go to the full sender address taken from the user's text, so they reach this
		// session.
		org.jivesoftware.smack.Chat toUser = wang.getChatManager().createChat(text.getFrom(), null);
		toUser.sendMessage(plain);
		toUser.sendMessage(message("多喝水"));
		waitFor("the reply", () -> chat.listMsg.size() == 4);
		// Incoming rows are labelled with the expert type of row 0 and direction "IN". The toast
		// joins that label and the decoded text, and one notification is posted.
		assertEquals("育婴专家", chat.listMsg.get(3).userid);
		assertEquals("IN", chat.listMsg.get(3).from);
		assertTrue(ShadowToast.showedToast("育婴专家:多喝水"));
		NotificationManager nm = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		// Back finishes the chat. Picking the same row again rebuilds the history from the
		// database in send order: text, voice, image, then the reply.
		click(chat, R.id.iv_back);
		assertTrue(chat.isFinishing());
		ConsultantActivity reopened = pick(expert, 0);
		ListView rows = (ListView) reopened.findViewById(R.id.formclient_listview);
		assertEquals(4, rows.getAdapter().getCount());
		String[] kinds = { "text", "voice", "image", "text" };
		for (int i = 0; i < 4; i++) assertEquals(kinds[i], reopened.listMsg.get(i).type);
		assertEquals("宝宝发烧怎么办", text(rows.getAdapter().getView(0, null, rows), R.id.formclient_row_msg));
		assertEquals("多喝水", text(rows.getAdapter().getView(3, null, rows), R.id.formclient_row_msg));
		assertEquals(View.VISIBLE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.pic).getVisibility());
	}

	/**
	 * The expert messages the bare address of a user who is registered but not yet logged in.
	 * After login, the app stores it as a Note named with row 1's expert type. Only that expert's
	 * chat shows it, still as a Base64 body.
	 */
	@Test
	public void messageSentWhileAwayShowsInTheHistory() throws Exception {
		phone = newPhone();
		register(phone, "secret1");
		expert("expert1002").getChatManager().createChat(phone + "@xmpp.consult.example", null).sendMessage(message("请按时喂奶"));
		ExpertActivity expert = openExpertScreen(phone);
		waitFor("the stored offline message", () -> {
			for (Note n : new NoteDao(expert).queryAll())
				if (n.getName().equals("儿科医生")) return true;
			return false;
		});
		assertTrue(pick(expert, 0).listMsg.isEmpty());
		ConsultantActivity chat = pick(expert, 1);
		assertEquals(1, chat.listMsg.size());
		assertEquals("IN", chat.listMsg.get(0).from);
		assertEquals("请按时喂奶", new String(Base64.getDecoder().decode(chat.listMsg.get(0).msg), "UTF-8"));
	}

	@Test
	public void anotherExpertsMessagesAreNotShown() throws Exception {
		// While row 0's chat is open, a message arrives from the other expert account. It is
		// stored under a name starting with that account's id, but it appears neither in the open
		// chat nor in row 0's reopened chat.
		XMPPConnection li = expert("expert1002");
		ExpertActivity expert = openExpertScreen();
		ConsultantActivity chat = pick(expert, 0);
		li.getChatManager().createChat(phone + "@xmpp.consult.example", null).sendMessage(message("我是李医生"));
		waitFor("the message kept", () -> {
			for (Note n : new NoteDao(chat).queryAll())
				if (n.getName().startsWith("expert1002@")) return true;
			return false;
		});
		assertTrue(chat.listMsg.isEmpty());
		assertTrue(pick(expert, 0).listMsg.isEmpty());
	}

	@Test
	public void answerWhileTheChatIsClosedShowsOnceInThatExpertsChat() throws Exception {
		XMPPConnection wang = expert("expert1001");
		PacketCollector got = wang.createPacketCollector(new PacketTypeFilter(Message.class));
		ExpertActivity expert = openExpertScreen();
		// The chat is started from the clicked row possibly after the click returns, so the
		// started intent is polled. The activity is then built by hand so the test can drive it
		// through destroy.
		shadowOf((ListView) expert.findViewById(R.id.expertcontent)).performItemClick(0);
		// A one-element array lets the lambda hand the intent out.
		Intent[] started = new Intent[1];
		waitFor("the chat", () -> (started[0] = shadowOf(expert).getNextStartedActivity()) != null);
		ActivityController<ConsultantActivity> chat = Robolectric.buildActivity(ConsultantActivity.class, started[0]).setup();
		type(chat.get(), R.id.et_acChat, "谢谢，再见");
		click(chat.get(), R.id.btn_ok);
		Message asked = (Message) got.nextResult(10000);
		click(chat.get(), R.id.iv_back);
		// The answer arrives only after the chat is destroyed. It must be stored under row 0's
		// expert type with its Base64 body, shown once as incoming in that chat, and absent from
		// row 1's chat.
		chat.pause().stop().destroy();
		Message answer = message("专家回复：收到，谢谢，再见");
		wang.getChatManager().createChat(asked.getFrom(), null).sendMessage(answer);
		waitFor("the answer kept as from the expert type", () -> new NoteDao(expert).queryAll().stream()
				.anyMatch(n -> "育婴专家".equals(n.getName()) && answer.getBody().equals(n.getContent())));
		List<String> shown = new ArrayList<String>();
		for (ConsultantActivity.Msg m : pick(expert, 0).listMsg)
			if (m.msg.equals(answer.getBody())) shown.add(m.userid + " " + m.from);
		assertEquals(Arrays.asList("育婴专家 IN"), shown);
		for (ConsultantActivity.Msg m : pick(expert, 1).listMsg)
			assertFalse(m.msg.equals(answer.getBody()));
	}

	@Test
	public void expertsVoiceNotePlaysBeforeTheUserEverRecordedAndOneThatCannotSaysSo() throws Exception {
		// The user has only typed text, so no sound directory exists when the expert's voice note
		// arrives.
		XMPPConnection wang = expert("expert1001");
		PacketCollector got = wang.createPacketCollector(new PacketTypeFilter(Message.class));
		ExpertActivity expert = openExpertScreen();
		ConsultantActivity chat = pick(expert, 0);
		type(chat, R.id.et_acChat, "请发一段语音");
		click(chat, R.id.btn_ok);
		Message voice = new Message();
		voice.setPacketID("voice");
		voice.setBody(Base64.getEncoder().encodeToString(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4' }));
		wang.getChatManager().createChat(((Message) got.nextResult(10000)).getFrom(), null).sendMessage(voice);
		waitFor("the voice note", () -> chat.listMsg.size() == 2);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "sound").exists());
		ListView rows = (ListView) chat.findViewById(R.id.formclient_listview);
		View bubble = rows.getAdapter().getView(1, null, rows).findViewById(R.id.so);

		// With no media info registered, the shadow player has no media for the saved note and the
		// bubble shows the playback failure toast.
		bubble.performClick();
		assertEquals("播放失败", ShadowToast.getTextOfLatestToast());

		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Once a create listener and a media info provider are set, the same tap leaves the
		// created player in STARTED.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowToast.reset();
		bubble.performClick();
		assertFalse(ShadowToast.showedToast("播放失败"));
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void expertScreenWithoutTheChatServerOrTheExpertListSaysSo() throws Exception {
		phone = newPhone();
		register(phone, "secret1");
		main = login(phone, "secret1");
		// Replaces the static chat connection with one to port 1 that was never connected, so
		// opening the expert screen reports that the chat server is unreachable.
		Field con = XmppTool.class.getDeclaredField("con");
		con.setAccessible(true);
		con.set(null, new XMPPConnection(new ConnectionConfiguration("xmpp.consult.example", 1)));
		click(main, R.id.expert);
		next(main);
		waitForToast("无法连接聊天服务器");
		// With the expert list cleared, the screen instead asks the user to log in again.
		MyApp.myApp.setExpertList(null);
		click(main, R.id.expert);
		next(main);
		waitForToast("内存不足，请重新登录");
	}

	/**
	 * Registers a new user, stored in phone, before opening the screen as that user.
	 */
	ExpertActivity openExpertScreen() throws Exception {
		phone = newPhone();
		register(phone, "secret1");
		return openExpertScreen(phone);
	}

	/** Logs in, taps the home's expert tile and waits until the user is online in the chat. */
	ExpertActivity openExpertScreen(String phone) {
		main = login(phone, "secret1");
		click(main, R.id.expert);
		ExpertActivity expert = next(main);
		boolean[] online = new boolean[1];
		// The listener fires when the connection sends a Presence, which marks the user online.
		// The wait needs both that and the app's own login flag.
		XmppTool.getConnection().addPacketSendingListener(p -> online[0] = true, new PacketTypeFilter(Presence.class));
		waitFor("online in the chat", () -> online[0] && MyApp.myApp.isLogin());
		return expert;
	}

	/**
	 * Clicks a row of the expert list and returns the ConsultantActivity it starts; row 0 and row
	 * 1 are different experts.
	 */
	static ConsultantActivity pick(ExpertActivity expert, int row) {
		ListView list = (ListView) expert.findViewById(R.id.expertcontent);
		shadowOf(list).performItemClick(row);
		return next(expert);
	}

	/**
	 * Logs an expert account into the chat server with security disabled. The connection joins
	 * experts before login, so it is closed even if login fails. Login is tried up to 21 times,
	 * 500 ms apart (about 10 s), and the last failure is rethrown.
	 */
	XMPPConnection expert(String chatid) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("xmpp.consult.example", 5222);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(config);
		c.connect();
		experts.add(c);
		for (int i = 0;; i++) {
			try {
				c.login(chatid, "YOUR_XMPP_PASSWORD");
				return c;
			} catch (Exception e) {
				if (i == 20) throw e;
				Thread.sleep(500);
			}
		}
	}

	/**
	 * Builds a text message as the app expects: packet ID "text" and a Base64 body of the UTF-8
	 * text. An empty string gives an empty body.
	 */
	static Message message(String text) throws Exception {
		Message m = new Message();
		m.setPacketID("text");
		m.setBody(Base64.getEncoder().encodeToString(text.getBytes("UTF-8")));
		return m;
	}

	static void touch(Activity a, int action) {
		// A single event at the origin with zero times on the voice button; only the action
		// matters.
		a.findViewById(R.id.iv_acVoice).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static File picture() throws Exception {
		// A 40×30 solid red PNG in a temp file, so a decoded pixel can be checked against red.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		File f = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
