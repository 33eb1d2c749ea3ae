/*
 * Walks through the baby-profile screens under Robolectric, each test with a freshly registered
 * account from login(). A screen is followed by reading the intent it queued and building its
 * target with next, and results are handed back by hand with returnTo. List contents are read
 * through rows, which waits for the adapter, and row, which falls back to the adapter's getView
 * when a row is not laid out. Task records are created by posting straight to the server with the
 * app's cookie store, then checked through the screens and MyApp.myApp.
 */
package com.example.born.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.born.AppTestCase;
import com.example.born.common.BabyDaily;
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
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My babies, adding, editing, deleting, sharing and linking them, associations, the timeline and the charts. */
public class BabyTest extends AppTestCase {
	/**
	 * Both birth dates are computed from today, so on every run they stay inside the add screen's
	 * limits: not in the future and not over three years old.
	 */
	static final LocalDate YOUNG = LocalDate.now().minusMonths(2), OLDER = LocalDate.now().minusMonths(20);

	@Test
	public void myBabiesListsOwnBabiesAndChoosingOneLoadsItsTasks() throws Exception {
		ChooseBabyActivity list = babies(login());
		// With n of 0, rows only waits for the adapter to exist, so this reads the count of a new
		// account's empty list.
		assertEquals(0, rows(list, R.id.listbaby, 0).getCount());
		list = addBaby(list, "小明", YOUNG, "母乳喂养");
		list = addBaby(list, "小红", OLDER, "混合喂养");
		ListView l = rows(list, R.id.listbaby, 2);
		assertEquals("小红", text(row(l, 1), R.id.babyname));
		assertEquals(OLDER.toString(), text(row(l, 1), R.id.babydate));
		// Taken before choosing, so the first entry of the loaded detail list can be compared with
		// the id that choosing stores.
		String id = MyApp.myApp.getBabyDetail().get(0).getBaby_ID();
		choose(list, 0);
		waitForToast("今日共6项任务，已完成0项");
		assertEquals(id, MyApp.myApp.getBabyId());
		// The chosen-baby text is a fixed prefix, the name and LocalDate's ISO birth date, each on
		// its own line.
		assertEquals("您选择了\n小明\n" + YOUNG, MyApp.myApp.getBbinfo());
		assertEquals(6, MyApp.myApp.getBabyDaily().size());
		assertEquals("0", MyApp.myApp.getBabyDaily().get(0).getStatus());
		assertEquals(6, MyApp.myApp.getBabyTomorowDaily().size());
		// Choosing from a list opened by the home screen leaves the result unset, unlike the
		// chooser opened from the timeline below, which returns 101.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
	}

	@Test
	public void addBabyRefusesBadInputWithItsMessages() throws Exception {
		ChooseBabyActivity list = babies(login());
		click(list, R.id.add_baby);
		AddBabyListActivity add = next(list);
		// The checks fire one at a time in this order: name, date, feed type, then a future date,
		// then an age over three years. Each later step fixes only the field the last toast named.
		click(add, R.id.btn_ok);
		waitForToast("请填写宝宝姓名");
		type(add, R.id.babyname, "小明");
		click(add, R.id.btn_ok);
		waitForToast("请选择出生日期");
		pickDate(add, YOUNG);
		click(add, R.id.btn_ok);
		waitForToast("请选择喂养方式");
		click(add, R.id.type);
		press("人工喂养");
		pickDate(add, LocalDate.now().plusDays(1));
		click(add, R.id.btn_ok);
		waitForToast("宝宝出生日期不能晚于当前日期");
		// Three years and two days ago is past the three-year limit, so the add screen stays open.
		pickDate(add, LocalDate.now().minusYears(3).minusDays(2));
		click(add, R.id.btn_ok);
		waitForToast("宝宝年龄不能大于三岁");
		assertFalse(add.isFinishing());
		pickDate(add, YOUNG);
		click(add, R.id.btn_ok);
		returnTo(list, add);
		assertEquals("小明", text(row(rows(list, R.id.listbaby, 1), 0), R.id.babyname));
	}

	@Test
	public void editAndDeleteABaby() throws Exception {
		ChooseBabyActivity list = addBaby(addBaby(babies(login()), "小明", YOUNG, "母乳喂养"), "小红", OLDER, "母乳喂养");
		row(rows(list, R.id.listbaby, 2), 0).findViewById(R.id.change).performClick();
		ChangeBabyListActivity change = next(list);
		// The list finishes itself when the edit screen opens, so saving starts a new list through
		// next(change) instead of returning a result to this one.
		assertTrue(list.isFinishing());
		type(change, R.id.babyname, "大明");
		pickDate(change, OLDER);
		click(change, R.id.type);
		press("人工喂养");
		click(change, R.id.btn_ok);
		list = next(change);
		View first = row(rows(list, R.id.listbaby, 2), 0);
		assertEquals("大明", text(first, R.id.babyname));
		assertEquals(OLDER.toString(), text(first, R.id.babydate));
		first.findViewById(R.id.delete).performClick();
		// The first dialog is declined and must leave both rows; the second confirms, and the
		// removal arrives asynchronously, hence the wait.
		press("否");
		assertEquals(2, rows(list, R.id.listbaby, 2).getCount());
		first.findViewById(R.id.delete).performClick();
		press("是");
		ListView l = rows(list, R.id.listbaby, 2);
		waitFor("the list without it", () -> l.getAdapter().getCount() == 1);
		assertEquals("小红", text(row(l, 0), R.id.babyname));
	}

	@Test
	public void shareAndLinkABabyThenEndBoth() throws Exception {
		String other = newPhone();
		register(other, "secret2");
		ChooseBabyActivity list = addBaby(addBaby(babies(login()), "小明", YOUNG, "母乳喂养"), "小红", OLDER, "母乳喂养");
		ListView l = rows(list, R.id.listbaby, 2);
		// The first share goes to a number the server reports as unregistered; the same dialog
		// then shares row 0 with the second account, and row 1 is linked to it.
		dialogNumber(row(l, 0), R.id.share, "13000000000", "确认分享");
		waitForToast("该手机号未注册");
		dialogNumber(row(l, 0), R.id.share, other, "确认分享");
		waitForToast("分享成功");
		dialogNumber(row(l, 1), R.id.contact, other, "确认关联");
		waitForToast("关联成功");
		list = babies(login(other, "secret2"));
		// Shared and linked babies do not appear in the second account's own list; they are
		// reached through the title, which opens ChooseServantActivity.
		assertEquals(0, rows(list, R.id.listbaby, 0).getCount());
		click(list, R.id.information_tv_title);
		ChooseServantActivity servant = next(list);
		ListView shared = rows(servant, R.id.myshare, 1), linked = rows(servant, R.id.mycontact, 1);
		assertEquals("小明", text(row(shared, 0), R.id.babyname));
		assertEquals("小红", text(row(linked, 0), R.id.babyname));
		row(shared, 0).findViewById(R.id.start).performClick();
		ShareActivity timeline = next(servant);
		// A shared baby's timeline header carries the name without the birth date, and rows(…, 0)
		// only waits for its adapter.
		assertEquals("您选择了\n小明", text(timeline, R.id.servername));
		rows(timeline, R.id.list, 0);

		// The row view comes from the servant screen opened earlier. Ending the share closes that
		// screen, so each later check reopens it from the list to see fresh data.
		row(shared, 0).findViewById(R.id.jiechu).performClick();
		press("是");
		waitForToast("已解除");
		waitFor("the list closes", servant::isFinishing);
		click(list, R.id.information_tv_title);
		ChooseServantActivity again = next(list);
		assertEquals(0, rows(again, R.id.myshare, 0).getCount());
		row(rows(again, R.id.mycontact, 1), 0).findViewById(R.id.jiechu).performClick();
		press("是");
		waitFor("the list closes", again::isFinishing);
		click(list, R.id.information_tv_title);
		ChooseServantActivity after = next(list);
		assertEquals(0, rows(after, R.id.mycontact, 0).getCount());
		assertEquals(0, rows(after, R.id.myshare, 0).getCount());
	}

	@Test
	public void askForAnAssociation() throws Exception {
		String other = newPhone();
		register(other, "secret2");
		MainActivity main = login();
		click(main, R.id.btn_add);
		AddServantListActivity add = next(main);
		type(add, R.id.phone, other);
		click(add, R.id.btn_ok);
		waitFor("the screen closes", add::isFinishing);
		// The associations list is read from the class as loaded by the class loader kept under
		// the standin.started system property; the same class name in the test's own loader would
		// have separate static fields.
		List<String[]> asked = ReflectionHelpers.getStaticField(
				Class.forName("standin.Babies", true, (ClassLoader) System.getProperties().get("standin.started")), "associations");
		// The last request holds the asking account's phone first and the asked number second.
		String[] last = asked.get(asked.size() - 1);
		assertEquals(MyApp.myApp.getPhonenumber(), last[0]);
		assertEquals(other, last[1]);
	}

	@Test
	public void timelineShowsEntriesTheirDetailAndPicturesAndSwitchesBaby() throws Exception {
		MainActivity main = login();
		click(main, R.id.share);
		ShareActivity none = next(main);
		// Without a chosen baby, the timeline toasts and finishes at once.
		waitForToast("请先在宝宝档案中选择宝宝");
		assertTrue(none.isFinishing());
		ChooseBabyActivity list = addBaby(addBaby(babies(main), "小明", YOUNG, "母乳喂养"), "小红", OLDER, "母乳喂养");
		choose(list, 0);
		submitFirstTask();

		click(main, R.id.share);
		ShareActivity share = next(main);
		assertEquals("您选择了\n小明\n" + YOUNG, text(share, R.id.servername));
		ListView l = rows(share, R.id.list, 1);
		View entry = row(l, 0);
		assertEquals("测量身高体重", text(entry, R.id.title));
		l.performItemClick(entry, 0, 0);
		// The detail appears as a toast; String.valueOf keeps the check from failing on null
		// before any toast exists.
		waitFor("the detail", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("体重增长:正常"));
		ImageView pic = entry.findViewById(R.id.pic);
		assertEquals(View.VISIBLE, pic.getVisibility());
		pic.performClick();
		BigActivity big = next(share);
		assertTrue(big.getIntent().getStringExtra("pic").endsWith(".png"));
		waitFor("the picture", () -> ((ImageView) big.findViewById(R.id.pic)).getDrawable() != null);

		click(share, R.id.server_detail);
		ChooseBabyActivity chooser = next(share);
		choose(chooser, 1);
		// Chosen from the timeline, the list sets result code 101; returnTo delivers it, so the
		// timeline switches to the second baby, which has no records.
		assertEquals(101, shadowOf(chooser).getResultCode());
		returnTo(share, chooser);
		assertEquals("您选择了\n小红\n" + OLDER, text(share, R.id.servername));
		waitFor("the other timeline", () -> MyApp.myApp.getInfo().isEmpty());
		click(share, R.id.share_btn_menu);
		assertTrue(next(share) instanceof LineActivity);
	}

	@Test
	public void chartsDrawTheChosenBabysCategories() throws Exception {
		MainActivity main = login();
		ChooseBabyActivity list = addBaby(babies(main), "小明", YOUNG, "母乳喂养");
		choose(list, 0);
		submitFirstTask();
		// Charts label a baby's current month as whole months since birth plus one: a baby born
		// two months ago gives 2 + 1 = 3.
		String month = String.valueOf(YOUNG.until(LocalDate.now()).toTotalMonths() + 1);

		LineActivity line = launch(new Intent(main, LineActivity.class));
		LinearLayout tabs = line.findViewById(R.id.mRadioGroup_content);
		// The tabs appear asynchronously, so the count of seven is waited for.
		waitFor("seven tabs", () -> tabs.getChildCount() == 7);
		assertEquals("健康", line.title);
		// The one submitted task gives the latest health month a score of 100, while the feeding
		// list's latest month stays at 0.
		assertEquals("100", last(MyApp.myApp.getHealthDetailList()).getScore());
		assertEquals(month, last(MyApp.myApp.getHealthDetailList()).getMonth());
		assertEquals("0", last(MyApp.myApp.getFeedDetailList()).getScore());
		tabs.getChildAt(2).performClick();
		assertEquals("喂养", line.title);
		assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
		// The paint button switches the chart to style 1; assertChart then waits for a drawable.
		click(line, R.id.paint);
		assertEquals(1, line.style);
		assertChart(line);

		click(main, R.id.btn1);
		EvaluationActivity eva = next(main);
		LinearLayout etabs = eva.findViewById(R.id.mRadioGroup_content);
		waitFor("a chart", () -> ((ImageView) eva.findViewById(R.id.paint)).getDrawable() != null);
		assertEquals("健康", ((TextView) etabs.getChildAt(0)).getText().toString());
		// EvaluationActivity draws asynchronously, so the switch to tab 5 is confirmed by waiting
		// for its title.
		etabs.getChildAt(5).performClick();
		waitFor("the tapped tab drawn", () -> eva.title.equals("互动状况"));
		assertTrue(etabs.getChildAt(5).isSelected() && !etabs.getChildAt(0).isSelected());
		assertChart(eva);

		list = babies(main);
		row(rows(list, R.id.listbaby, 1), 0).findViewById(R.id.delete).performClick();
		press("是");
		// Once the only baby is deleted, a new chart screen shows the no-data toast and adds no
		// tabs.
		waitFor("deleted", () -> MyApp.myApp.getBabyDetail().isEmpty());
		LineActivity gone = launch(new Intent(main, LineActivity.class));
		waitForToast("暂无数据");
		assertEquals(0, ((LinearLayout) gone.findViewById(R.id.mRadioGroup_content)).getChildCount());
	}

	private static MainActivity login() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		return login(phone, "secret1");
	}

	private static ChooseBabyActivity babies(MainActivity main) {
		click(main, R.id.babyinfo);
		return next(main);
	}

	/** Adds a baby through the add screen and returns the list, reloaded. */
	private static ChooseBabyActivity addBaby(ChooseBabyActivity list, String name, LocalDate date, String feed) {
		// The count is kept so that, after returning, the wait needs one more row, which proves
		// the list reloaded.
		int before = rows(list, R.id.listbaby, 0).getCount();
		click(list, R.id.add_baby);
		AddBabyListActivity add = next(list);
		type(add, R.id.babyname, name);
		pickDate(add, date);
		click(add, R.id.type);
		press(feed);
		click(add, R.id.btn_ok);
		returnTo(list, add);
		rows(list, R.id.listbaby, before + 1);
		return list;
	}

	/** Taps row n's name and waits for the list to close. */
	private static void choose(ChooseBabyActivity list, int n) {
		// Waiting for n + 1 rows makes sure row n exists before its start button is tapped.
		row(rows(list, R.id.listbaby, n + 1), n).findViewById(R.id.start).performClick();
		waitFor("the list closes", list::isFinishing);
	}

	/** Puts a photo and the answers of the chosen baby's first task through the stand-in's own upload and submit paths. */
	private static void submitFirstTask() throws Exception {
		BabyDaily task = MyApp.myApp.getBabyDaily().get(0);
		// The form field names and answer values below belong to this store id, so the first task
		// must be 41.
		assertEquals("41", task.getTestStore_ID());
		File f = File.createTempFile("baby", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String id = MyApp.myApp.getBabyId();
		RequestParams p = params("baby_id", id, "teststore_id", "41", "file_type", "2");
		p.addBodyParameter("upload", f);
		// The upload's reply names the new TaskRecord_ID, which the submit must quote to attach
		// the answers to that photo.
		String record = post("/api/teacher/upload-file.php", p).getJSONArray("list").getJSONObject(0).getString("TaskRecord_ID");
		assertEquals("提交成功", post("/api/teacher/submit-task.php", params("baby_id", id, "ID", task.getID(), "teststore_id", "41",
				"taskrecord_id", record, "obspoint_411", "4111", "obspoint_412", "4121")).getString("errorMessage"));
	}

	private static RequestParams params(String... kv) {
		RequestParams p = new RequestParams();
		for (int i = 0; i < kv.length; i += 2)
			p.addBodyParameter(kv[i], kv[i + 1]);
		return p;
	}

	/**
	 * Uses the app's own cookie store so the server sees the logged-in session. A failure stores
	 * "{}" so the wait ends and the test fails on a missing key instead of timing out after 20
	 * seconds.
	 */
	private static JSONObject post(String path, RequestParams p) throws Exception {
		String[] body = new String[1];
		new HttpUtils().configCookieStore(MyCookieStore.cookieStore).send(HttpRequest.HttpMethod.POST,
				"https://app.born.example" + path, p, new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> r) {
						body[0] = r.result;
					}

					public void onFailure(HttpException e, String msg) {
						body[0] = "{}";
					}
				});
		waitFor(path, () -> body[0] != null);
		return new JSONObject(body[0]);
	}

	/** Waits until the list view has an adapter with at least n rows. */
	private static ListView rows(Activity a, int id, int n) {
		ListView l = a.findViewById(id);
		waitFor("a list of " + n, () -> l.getAdapter() != null && l.getAdapter().getCount() >= n);
		return l;
	}

	private static View row(ListView l, int n) {
		// getChildAt counts from the first visible row, so the position is shifted; a row that is
		// not laid out is built fresh by the adapter.
		View v = l.getChildAt(n - l.getFirstVisiblePosition());
		return v != null ? v : l.getAdapter().getView(n, null, l);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	private static void pickDate(Activity a, LocalDate d) {
		click(a, R.id.date);
		DatePickerDialog dp = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// DatePicker months run from 0, while LocalDate months run from 1.
		dp.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the button with that text in the latest dialog. */
	private static void press(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Tries the positive, negative and neutral buttons in turn and fails the test if none
		// shows that text.
		for (int w : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL })
			if (d.getButton(w) != null && text.equals(d.getButton(w).getText().toString())) {
				d.getButton(w).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		fail("no button " + text);
	}

	private static void dialogNumber(View row, int icon, String phone, String button) {
		row.findViewById(icon).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editnumber)).setText(phone);
		press(button);
	}

	/** Hands the closed screen's result to the screen that started it, as Android does. */
	private static void returnTo(Activity caller, Activity child) {
		waitFor("the screen closes", child::isFinishing);
		// Robolectric matches the child's own intent against the caller's started-for-result
		// intents to find the request code, so the caller must have started the child for a
		// result.
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T> T last(List<T> l) {
		assertNotNull(l);
		return l.get(l.size() - 1);
	}

	private static void assertChart(Activity a) {
		waitFor("a chart", () -> ((ImageView) a.findViewById(R.id.paint)).getDrawable() != null);
		assertTrue(((ImageView) a.findViewById(R.id.paint)).isShown());
	}
}
