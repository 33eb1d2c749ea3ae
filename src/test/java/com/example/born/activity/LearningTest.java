/*
 * Exercises the learning side of the app under Robolectric: guest mode, toy boxes and their
 * purchase, exams, monthly games and recipes. Each test except the guest one registers a fresh
 * phone user and logs in. It then moves screen to screen with click and next from the shared base,
 * and waits with waitFor wherever a list or title arrives asynchronously. Small helpers read a
 * TextView by id, wait for a list to fill, read a row's text, open a row and read the HTML loaded
 * into a screen's web view.
 */
package com.example.born.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.born.AppTestCase;
import com.example.born.common.MyCookieStore;
import com.example.born.constant.UrlsConstant;
import com.example.mattrobotphone.R;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Guest mode, toy boxes and their purchase, exams, games and recipes by month. */
public class LearningTest extends AppTestCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Polls until the list has an adapter with at least one row; the resource entry name of the id
	 * labels the wait.
	 */
	private static ListView filled(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		waitFor("rows of " + a.getResources().getResourceEntryName(id), () -> list.getAdapter() != null && list.getCount() > 0);
		return list;
	}

	/**
	 * Each row view is taken to be a TextView itself, so its text is the row's label.
	 */
	private static String row(ListView list, int n) {
		return ((TextView) list.getAdapter().getView(n, null, list)).getText().toString();
	}

	/**
	 * Clicks row n with its freshly built view and returns the activity that click starts.
	 */
	private static <T extends Activity> T openRow(Activity a, ListView list, int n) {
		list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
		return next(a);
	}

	/**
	 * Returns the HTML most recently loaded with loadDataWithBaseURL into the screen's web view.
	 */
	private static String page(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void guestHomeRefusesAccountTilesAndOpensLearning() {
		// Clearing the cookie store starts the login screen with no session, so the guest entry is
		// taken as a plain guest.
		MyCookieStore.cookieStore = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_free);
		Activity free = next(login);
		assertEquals("FreeActivity", free.getClass().getSimpleName());
		// Each of the four account tiles shows the same refusal dialog, and confirming it starts
		// no activity.
		for (int id : new int[] { R.id.person, R.id.born, R.id.share, R.id.expert }) {
			click(free, id);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("游客登录无法使用该功能，请在注册后使用", shadowOf(d).getMessage().toString());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertNull(shadowOf(free).getNextStartedActivity());
		}
		click(free, R.id.tool);
		assertTrue(next(free) instanceof ToolActivity);
		click(free, R.id.game);
		assertTrue(next(free) instanceof GameActivity);
		click(free, R.id.cook);
		assertTrue(next(free) instanceof CookActivity);
		click(free, R.id.test);
		TestActivity test = next(free);
		// Guests still get exam subjects; the third subject label is polled because it loads after
		// the screen opens.
		waitFor("subjects for a guest", () -> text(test, R.id.imageView3).equals("母婴护理"));
	}

	@Test
	public void toyBoxShowsTextsGalleryAndItsPage() throws Exception {
		MainActivity main = login(newUser(), "secret1");
		click(main, R.id.tool);
		ToolActivity tool = next(main);
		click(tool, R.id.third);
		ToolDetailActivity box = next(tool);
		// The third box button passes "3" as the box number, which selects the text, four gallery
		// images with four indicators, and the page URL.
		assertEquals("3", box.getIntent().getStringExtra("num"));
		assertTrue(text(box, R.id.play).startsWith("我的名字：9-12个月麦宝箱套装"));
		assertEquals(4, ((Gallery) box.findViewById(R.id.gallery)).getCount());
		assertEquals(4, ((ViewGroup) box.findViewById(R.id.ll_focus_indicator_container)).getChildCount());
		assertEquals(UrlsConstant.TOOL3_URL, shadowOf((WebView) box.findViewById(R.id.web)).getLastLoadedUrl());
		// The test also fetches that URL itself; the \A delimiter makes next() return the whole
		// stream.
		try (Scanner s = new Scanner(new URL(UrlsConstant.TOOL3_URL).openStream(), "UTF-8")) {
			assertTrue(s.useDelimiter("\\A").next().contains("三号教具箱（9～12个月）"));
		}
	}

	@Test
	public void buyingAToyBoxCreatesAnUnpaidOrder() throws Exception {
		MainActivity main = login(newUser(), "secret1");
		click(main, R.id.tool);
		ToolActivity tool = next(main);
		click(tool, R.id.second);
		ToolDetailActivity box = next(tool);
		click(box, R.id.buybutton);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) d.findViewById(R.id.editaddress)).setText("北京市海淀区1号");
		((TextView) d.findViewById(R.id.editnumber)).setText("13800000000");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PayDemoActivity pay = next(box);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals("8000.00", pay.getIntent().getStringExtra("money"));
		String order = pay.getIntent().getStringExtra("dingdan");
		// The order id is 15 or more digits.
		assertTrue(order, order.matches("\\d{15,}"));
		// The pay button is found by its label among the children of the content view's first
		// child, because the test has no id for it.
		ViewGroup screen = (ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < screen.getChildCount(); i++) {
			if (screen.getChildAt(i) instanceof Button && ((Button) screen.getChildAt(i)).getText().toString().equals("支付")) {
				screen.getChildAt(i).performClick();
			}
		}
		// Paying leaves the order unpaid, sets RESULT_CANCELED and finishes the pay screen.
		assertEquals("支付失败，订单未支付", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void examSubjectSectionQuestionAnswer() throws Exception {
		MainActivity main = login(newUser(), "secret1");
		click(main, R.id.test);
		TestActivity test = next(main);
		waitFor("subjects", () -> text(test, R.id.imageView1).equals("育婴师五级"));
		assertEquals("育婴师四级", text(test, R.id.imageView2));
		click(test, R.id.get1);
		TestDetailActivity detail = next(test);
		assertEquals("育婴师五级", text(detail, R.id.information_tv_title));
		ListView sections = filled(detail, R.id.subtitle);
		assertEquals(2, sections.getCount());
		assertEquals("第一节 生活照料", row(sections, 0));
		// Clicking section 0 loads that section's questions into a second list.
		sections.performItemClick(null, 0, 0);
		ListView questions = filled(detail, R.id.yesbuy);
		assertEquals("怎样给宝宝拍嗝？", row(questions, 1));
		TestDetailContentActivity q = openRow(detail, questions, 0);
		waitFor("question", () -> text(q, R.id.information_tv_title).equals("怎样给新生儿洗澡？"));
		assertTrue(page(q).contains("新生儿洗澡时应注意哪些事项"));
		assertEquals(View.VISIBLE, q.findViewById(R.id.video).getVisibility());
		// The two buttons switch the web page between answer and question, and switching back
		// restores the question text.
		click(q, R.id.as);
		assertTrue(page(q).contains("水温38～40℃"));
		click(q, R.id.qs);
		assertTrue(page(q).contains("新生儿洗澡时应注意哪些事项"));
	}

	@Test
	public void gamesOfAMonth() throws Exception {
		MainActivity main = login(newUser(), "secret1");
		click(main, R.id.game);
		GameActivity game = next(main);
		// Row 7 opens month 8: the number passed is the position plus one, and the title follows
		// it.
		GameDetailActivity month = openRow(game, (ListView) game.findViewById(R.id.list), 7);
		assertEquals("8", month.getIntent().getStringExtra("num"));
		assertEquals("8个月", text(month, R.id.information_tv_title));
		ListView games = filled(month, R.id.gamebuy);
		assertEquals(2, games.getCount());
		assertEquals("爬行比赛", row(games, 1));
		GameDetailContentActivity content = openRow(month, games, 0);
		waitFor("game page", () -> text(content, R.id.information_tv_title).equals("躲猫猫"));
		// Game content is loaded as a full HTML document.
		assertTrue(page(content).startsWith("<html>"));
	}

	@Test
	public void recipesOfAMonthAndNoneBeforeFive() throws Exception {
		MainActivity main = login(newUser(), "secret1");
		click(main, R.id.cook);
		CookActivity cook = next(main);
		ListView months = (ListView) cook.findViewById(R.id.list);
		// Row 2 passes id "3". Months before five only show a toast, and the recipe list never
		// gets an adapter.
		CookDetailActivity early = openRow(cook, months, 2);
		assertEquals("3", early.getIntent().getStringExtra("id"));
		assertEquals("辅食在五个月之后才有", ShadowToast.getTextOfLatestToast());
		// Row 5 is month 6, whose recipe list fills in order.
		CookDetailActivity six = openRow(cook, months, 5);
		assertEquals("6个月", text(six, R.id.information_tv_title));
		ListView recipes = filled(six, R.id.cookbuy);
		assertEquals("米粉", row(recipes, 0));
		assertEquals("南瓜泥", row(recipes, 1));
		assertNull(((ListView) early.findViewById(R.id.cookbuy)).getAdapter());
		CookDetailContentActivity content = openRow(six, recipes, 1);
		waitFor("recipe page", () -> text(content, R.id.information_tv_title).equals("南瓜泥"));
		assertTrue(page(content).contains("<html>"));
	}

	/**
	 * Registers a new random phone number with a fixed password and returns it for login.
	 */
	private static String newUser() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		return phone;
	}
}
