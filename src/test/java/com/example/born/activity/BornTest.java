/*
 * Tests the born-baby hub and the screens its tiles open. Each test starts from hub(), which
 * registers a new account, logs in, adds one baby by posting straight to the add-baby URL and
 * opens BornActivity from the home screen. Screens that need a baby start ChooseBabyActivity for a
 * result, and choose() works that list and hands its result back. Camera results are faked by
 * writing files where the screen asked and delivering RESULT_OK, with MediaScan answering the
 * media store's call and a stub cursor resolving a video Uri.
 */
package com.example.born.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.born.AppTestCase;
import com.example.born.common.InformationResultDto;
import com.example.born.common.LineDetail;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.born.constant.UrlsConstant;
import com.example.born.fragment.DailyDetailActivity;
import com.example.mattrobotphone.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The born-baby hub: today's tasks and their record, tomorrow's preview, handbooks, life records. */
public class BornTest extends AppTestCase {
	/**
	 * Birth date three months back, as ISO text used both in the add request and in the age
	 * pattern the hub shows.
	 */
	static final String BORN = LocalDate.now().minusMonths(3).toString();
	/**
	 * Set by each hub() call so a test can reach the home screen, for example for the charts.
	 */
	static MainActivity main;

	/** The phone's media store as far as the camera needs it: a scanned file keeps its file Uri. */
	public static class MediaScan extends ContentProvider {
		/**
		 * Wraps the path passed as the call argument into a file Uri under EXTRA_STREAM; the
		 * method name and extras are ignored.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** A new user with one baby, logged in, on the hub. */
	private static BornActivity hub() throws Exception {
		// Registered again on every hub() call under the media store authority, so the capture
		// screens reach MediaScan.
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		String phone = newPhone();
		register(phone, "secret1");
		main = login(phone, "secret1");
		// Adds the baby through the add-baby URL directly, carrying the logged-in session by
		// copying each cookie from the app's store into its own Cookie header.
		HttpURLConnection c = (HttpURLConnection) new URL(UrlsConstant.ADD_BABY_URL).openConnection();
		for (Cookie k : MyCookieStore.cookieStore.getCookies()) c.addRequestProperty("Cookie", k.getName() + "=" + k.getValue());
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("modi=11&Baby_FeedType=1&Baby_Date=" + BORN + "&Baby_Name=" + URLEncoder.encode("小宝", "UTF-8")).getBytes("UTF-8"));
		}
		// Reading the whole reply waits for the server to finish adding before the hub is opened.
		c.getInputStream().readAllBytes();
		click(main, R.id.born);
		return next(main);
	}

	/** from has opened the baby list for request: choose the baby there and hand the result back. */
	private static int choose(Activity from, int request) {
		IntentForResult[] s = new IntentForResult[1];
		// The request code is checked so each screen is known to ask with the code expected of it:
		// 1 from the hub, 102 from today's tasks, 103 from life records.
		waitFor("the baby list", () -> (s[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
		assertEquals(request, s[0].requestCode);
		// The list was also queued as an ordinary start; this empty loop pops every queued start,
		// so later next() calls see only new screens.
		while (shadowOf(from).getNextStartedActivity() != null) {
		}
		ChooseBabyActivity c = launch(s[0].intent);
		ListView l = (ListView) c.findViewById(R.id.listbaby);
		waitFor("the babies", () -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
		// A row built fresh by the adapter is enough to tap its start button; the first baby is
		// always the one chosen.
		l.getAdapter().getView(0, null, l).findViewById(R.id.start).performClick();
		waitFor("the choice", c::isFinishing);
		// The list's result goes back under the original intent, letting the caller find its own
		// request code; the code is returned so tests can check it.
		shadowOf(from).receiveResult(s[0].intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		return shadowOf(c).getResultCode();
	}

	private static BabyDailyActivity today(BornActivity born) {
		click(born, R.id.babyinfo);
		choose(born, 1);
		click(born, R.id.grow);
		return next(born);
	}

	private static String row(ListView l, int i, int id) {
		View v = l.getAdapter().getView(i, null, l).findViewById(id);
		// Hidden views read as null, which tells an unshown status apart from an empty one.
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
	}

	private static DailyDetailActivity openTask(BabyDailyActivity daily, int i) {
		ListView l = (ListView) daily.findViewById(R.id.contentlist);
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
		return next(daily);
	}

	private static void answer(DailyDetailActivity d, int point, int option) {
		ExpandableListView l = (ExpandableListView) d.findViewById(R.id.list);
		l.expandGroup(point);
		// The group is expanded first so its child has a flat position; the click goes to that
		// flat position, with the option index as id.
		l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForChild(point, option)), option);
	}

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.web);
	}

	/** The timeline from the hub's task tile, loaded. */
	private static ShareActivity timeline(BornActivity born) {
		// Cleared so the wait below sees the timeline this tap loads, not one left by an earlier
		// screen.
		MyApp.myApp.setInfo(null);
		click(born, R.id.task);
		ShareActivity share = next(born);
		waitFor("the timeline", () -> MyApp.myApp.getInfo() != null && !MyApp.myApp.getInfo().isEmpty());
		return share;
	}

	@Test
	public void hubShowsTheChosenBabyAndOpensEachTile() throws Exception {
		BornActivity born = hub();
		TextView age = (TextView) born.findViewById(R.id.age);
		// The age text stays empty until a baby is chosen, then shows the prefix, name and birth
		// date with any whitespace between them.
		assertEquals("", age.getText().toString());
		click(born, R.id.babyinfo);
		choose(born, 1);
		assertTrue(age.getText().toString(), age.getText().toString().matches("您选择了\\s+小宝\\s+" + BORN + "\\s*"));
		List<Integer> tiles = Arrays.asList(R.id.life, R.id.grow, R.id.task, R.id.message, R.id.tomorrow, R.id.babyinfo);
		List<Class<?>> screens = Arrays.asList(LifeActivity.class, BabyDailyActivity.class, ShareActivity.class, ExpertActivity.class,
				BabyTomorrowActivity.class, ChooseBabyActivity.class);
		// Each tile's click pops its own intent, so the screens are checked in the same order as
		// the tiles.
		for (int i = 0; i < tiles.size(); i++) {
			click(born, tiles.get(i));
			assertEquals(screens.get(i).getName(), shadowOf(born).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void todaysTasksAskForABabyThenOpenATaskWithItsThreeTabs() throws Exception {
		BornActivity born = hub();
		click(born, R.id.grow);
		BabyDailyActivity daily = next(born);
		assertEquals("请先在宝宝档案中选择宝宝", ShadowToast.getTextOfLatestToast());
		// Opening today's tasks without a baby toasts and asks for one with request 102; the list
		// then loads six tasks.
		assertEquals(102, choose(daily, 102));
		ListView l = (ListView) daily.findViewById(R.id.contentlist);
		waitFor("today's tasks", () -> l.getAdapter().getCount() == 6);
		assertEquals("测量身高体重", row(l, 0, R.id.title));
		assertEquals("08:00-08:30", row(l, 0, R.id.time));
		assertEquals("未完成", row(l, 0, R.id.wancheng));

		DailyDetailActivity detail = openTask(daily, 0);
		assertEquals("测量身高体重", ((TextView) detail.findViewById(R.id.information_tv_title)).getText().toString());
		ExpandableListView points = (ExpandableListView) detail.findViewById(R.id.list);
		assertTrue(points.isShown());
		// Two observation points, the second with three options; the choice list holds one empty
		// answer per point until something is picked.
		assertEquals(2, points.getExpandableListAdapter().getGroupCount());
		assertEquals(3, points.getExpandableListAdapter().getChildrenCount(1));
		assertEquals(Arrays.asList("", ""), MyApp.myApp.getChoose());
		click(detail, R.id.media);
		// The media tab hides the point list. Its video button opens an ACTION_VIEW intent whose
		// MIME type follows the file: the first task's mp4 as video, the third task's mp3 as
		// audio.
		assertFalse(points.isShown());
		click(detail, R.id.video);
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("https://app.born.example/media/t41.mp4", play.getDataString());
		assertEquals("video/*", play.getType());
		click(detail, R.id.way);
		assertTrue(web(detail).isShown());
		assertTrue(shadowOf(web(detail)).getLastLoadDataWithBaseURL().data.contains("每周同一时间给宝宝测量身高和体重"));

		detail = openTask(daily, 2);
		click(detail, R.id.media);
		click(detail, R.id.video);
		play = shadowOf(detail).getNextStartedActivity();
		assertEquals("https://app.born.example/media/t43.mp3", play.getDataString());
		assertEquals("audio/*", play.getType());
	}

	@Test
	public void recordingATaskUploadsAPhotoFinishesTheTaskAndScoresIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BornActivity born = hub();
		BabyDailyActivity daily = today(born);
		DailyDetailActivity detail = openTask(daily, 0);
		// Peeked, not popped, so the same intent can later carry the detail's result back to the
		// task list.
		Intent opened = shadowOf(daily).peekNextStartedActivityForResult().intent;
		answer(detail, 0, 0);
		answer(detail, 1, 2);
		// A second option in the same point replaces the first, so point 1 ends with the later
		// pick.
		answer(detail, 1, 1);
		assertEquals(Arrays.asList("4111", "4122"), MyApp.myApp.getChoose());

		click(detail, R.id.takephoto);
		IntentForResult cam = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		// The capture writes where EXTRA_OUTPUT points; the test puts an 8×8 JPEG there and
		// returns RESULT_OK with no data, as a camera would.
		File photo = new File(((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(detail).receiveResult(cam.intent, Activity.RESULT_OK, null);
		waitForToast("上传成功");
		View pic = detail.findViewById(R.id.babypic);
		assertTrue(pic.isShown());
		click(detail, R.id.babypic);
		BigActivity big = next(detail);
		assertEquals(photo.getPath(), big.getIntent().getStringExtra("pic"));

		click(detail, R.id.upload);
		waitForToast("提交成功");
		assertTrue(detail.isFinishing());
		ListView l = (ListView) daily.findViewById(R.id.contentlist);
		// The detail has finished, so its result is handed to the task list by hand, which then
		// marks task 0 as done.
		shadowOf(daily).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		waitFor("the task finished", () -> "已完成".equals(row(l, 0, R.id.wancheng)));

		ShareActivity share = timeline(born);
		InformationResultDto entry = MyApp.myApp.getInfo().get(0);
		assertEquals("测量身高体重", entry.getTitle());
		// After submitting, the timeline entry points at the server's copy of the photo, not the
		// local path shown in the big picture.
		assertTrue(entry.getImage(), entry.getImage().matches("https://app.born.example/upload/\\d+\\.jpg"));
		ListView t = (ListView) share.findViewById(R.id.list);
		t.performItemClick(t.getAdapter().getView(0, null, t), 0, 0);
		waitForToast("\n体重增长:正常\n\n睡眠情况:一般\n");

		// Cleared so the wait sees the list the evaluation screen loads. A baby born three months
		// ago is in month 3 + 1 = 4, where the scored task gives 83.
		MyApp.myApp.setHealthDetailList(null);
		click(main, R.id.btn1);
		next(main);
		waitFor("the charts", () -> MyApp.myApp.getHealthDetailList() != null);
		LineDetail month = MyApp.myApp.getHealthDetailList().get(MyApp.myApp.getHealthDetailList().size() - 1);
		assertEquals("4", month.getMonth());
		assertEquals("83", month.getScore());
	}

	@Test
	public void aTaskWhoseContentTheServerRefusesShowsItsMessageNotTheLastTask() throws Exception {
		BabyDailyActivity daily = today(hub());
		openTask(daily, 0);
		// Task 1's store id is changed in the app's list so the server refuses its content; the
		// refusal must show the message and start nothing, not reopen task 0's content.
		MyApp.myApp.getBabyDaily().get(1).setTestStore_ID("0");
		ListView l = (ListView) daily.findViewById(R.id.contentlist);
		l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1);
		waitForToast("没有该内容");
		assertEquals(null, shadowOf(daily).getNextStartedActivity());
	}

	/** The answers go with the latest capture, and only once it has uploaded. */
	@Test
	public void submittingNeedsTheLatestCaptureUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DailyDetailActivity detail = openTask(today(hub()), 0);
		answer(detail, 0, 0);
		answer(detail, 1, 1);
		click(detail, R.id.upload);
		waitForToast("请先拍照或录像");
		// Two captures, an 8×8 JPEG and then an empty file; each logs one upload attempt under the
		// 上传照片 tag, so the waits expect 1 and then 2 entries.
		for (int size : new int[] { 8, 0 }) {
			click(detail, R.id.takephoto);
			IntentForResult cam = shadowOf(detail).getNextStartedActivityForResult();
			File photo = new File(((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			// Deleted first so the empty-file case really leaves a zero-length file.
			photo.delete();
			if (size > 0) ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			else photo.createNewFile();
			shadowOf(detail).receiveResult(cam.intent, Activity.RESULT_OK, null);
			waitFor("the upload", () -> ShadowLog.getLogsForTag("上传照片").size() == (size > 0 ? 1 : 2));
		}
		// The earlier toast has the same text, so it is reset; otherwise the wait would pass on
		// the stale toast.
		ShadowToast.reset();
		click(detail, R.id.upload);
		waitForToast("请先拍照或录像");
		assertFalse(detail.isFinishing());
	}

	@Test
	public void submittingWithAPointUnansweredIsRefused() throws Exception {
		DailyDetailActivity detail = openTask(today(hub()), 0);
		click(detail, R.id.upload);
		waitForToast("有选项为空");
		// Answering point 0 alone is still refused while point 1 is empty.
		answer(detail, 0, 1);
		ShadowToast.reset();
		click(detail, R.id.upload);
		waitForToast("有选项为空");
		assertFalse(detail.isFinishing());
	}

	@Test
	public void tomorrowShowsThePreviewStoredWithTheChoiceAndPlaysItsVideo() throws Exception {
		BornActivity born = hub();
		click(born, R.id.babyinfo);
		choose(born, 1);
		click(born, R.id.tomorrow);
		BabyTomorrowActivity tomorrow = next(born);
		assertEquals("明日预告", ((TextView) tomorrow.findViewById(R.id.information_tv_title)).getText().toString());
		// The preview hides the buy button, and its list shows six tasks with no completion
		// status.
		assertFalse(tomorrow.findViewById(R.id.btn_buy).isShown());
		ListView l = (ListView) tomorrow.findViewById(R.id.contentlist);
		assertEquals(6, l.getAdapter().getCount());
		assertEquals("追视红球", row(l, 1, R.id.title));
		assertEquals(null, row(l, 1, R.id.wancheng));
		l.performItemClick(null, 1, 1);
		BabyTomorrowDetailActivity detail = next(tomorrow);
		assertTrue(shadowOf(web(detail)).getLastLoadDataWithBaseURL().data.contains("慢慢移动红球"));
		click(detail, R.id.video);
		assertEquals("https://app.born.example/media/t42.mp4", shadowOf(detail).getNextStartedActivity().getDataString());
		// Item 3's preview has its own text but no video button.
		l.performItemClick(null, 3, 3);
		detail = next(tomorrow);
		assertTrue(shadowOf(web(detail)).getLastLoadDataWithBaseURL().data.contains("做鬼脸"));
		assertFalse(detail.findViewById(R.id.video).isShown());
	}

	@Test
	public void aHandbookIsNotBoughtWithoutPaymentAndTheScreenReturns() throws Exception {
		BabyDailyActivity daily = today(hub());
		click(daily, R.id.btn_buy);
		BornBuyActivity buy = next(daily);
		// Without a payment the purchase fails, and the screen finishes with result code 1.
		click(buy, R.id.bt1);
		waitForToast("购买失败");
		assertTrue(buy.isFinishing());
		assertEquals(1, shadowOf(buy).getResultCode());
	}

	@Test
	public void aLifeVideoOfTheChosenBabyGoesOnItsTimeline() throws Exception {
		BornActivity born = hub();
		click(born, R.id.life);
		LifeActivity life = next(born);
		// The life screen sets MyApp's code to life before asking for a baby with request 103.
		assertEquals("life", MyApp.myApp.getCode());
		assertEquals(103, choose(life, 103));
		click(life, R.id.takevideo);
		IntentForResult cam = shadowOf(life).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, cam.intent.getAction());
		File clip = File.createTempFile("clip", ".mp4");
		Files.write(clip.toPath(), new byte[] { 0, 0, 0, 20, 'f', 't', 'y', 'p' });
		Uri uri = Uri.fromFile(clip);
		// Any query on the clip's Uri gets this cursor, which answers every column with the clip's
		// path.
		shadowOf(life.getContentResolver()).setCursor(uri, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public int getColumnIndex(String column) {
				return 0;
			}

			public String getString(int i) {
				return clip.getPath();
			}

			public void close() {
			}
		});
		// The capture returns the clip's Uri as data, and the upload puts a life-record entry with
		// a server video URL on the timeline.
		shadowOf(life).receiveResult(cam.intent, Activity.RESULT_OK, new Intent().setData(uri));
		waitForToast("上传成功");
		assertTrue(life.findViewById(R.id.babyvideo).isShown());
		timeline(born);
		InformationResultDto entry = MyApp.myApp.getInfo().get(0);
		assertEquals("生活记录", entry.getTitle());
		assertTrue(entry.getVideo(), entry.getVideo().matches("https://app.born.example/upload/\\d+\\.mp4"));
	}
}
