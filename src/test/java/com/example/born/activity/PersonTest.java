/*
 * Drives the app's account area end to end: users are registered and logged in, screens are opened
 * from home tiles, and each started activity is followed with next. The static helpers build on
 * each other: open clicks a tile, invitation goes from the account page to the QR screen, token
 * cuts the uuid off the invitation link, and inviter signs n fresh phones up with that uuid so
 * that referrals and earnings exist. Answers that come from requests are awaited with waitFor or
 * waitText rather than asserted at once.
 */
package com.example.born.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.born.AppTestCase;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.mattrobotphone.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The account page, password change, invitation, wallet (referrals, top-up, withdrawal) and income. */
public class PersonTest extends AppTestCase {
	/**
	 * Prefix of the invitation link carried in the QR screen's "er" extra; token cuts off its
	 * length, so a link ending "?uuid=ab12" gives "ab12".
	 */
	static final String LINK = "http://app.vendor.example/re/index.html?uuid=";

	@Before
	public void mountStorage() {
		// Each test starts with external storage mounted, so the QR screen can write its image
		// under /sdcard, which the invitation test checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Signs a user up through the stand-in's register path with an invitation token, as the invitation page does. */
	static void signUp(String phone, String uuid) throws Exception {
		// The form goes out in one request: with setDoOutput set, HttpURLConnection sends the
		// written body as a POST.
		HttpURLConnection c = (HttpURLConnection) new URL("https://app.born.example/?keys=YOUR_REGISTER_KEY").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("phone=" + phone + "&password1=secret1&password2=secret1&uuid=" + uuid).getBytes("UTF-8"));
		// Reading the answer completes the exchange; the body is dropped, and an error status
		// makes getInputStream throw, which fails the calling test.
		c.getInputStream().readAllBytes();
	}

	/**
	 * Clicks a tile of the home screen and returns the activity that click started, typed as the
	 * caller expects.
	 */
	static <T extends Activity> T open(MainActivity main, int tile) {
		click(main, tile);
		return next(main);
	}

	static void waitText(Activity a, int id, String text) {
		// The expected text is also the wait's label, and the view is read again on each check, so
		// this suits values that the screen fills in after a request.
		waitFor(text, () -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
	}

	/** The account page's share: the invitation screen for the logged-in user. */
	static ErweimaActivity invitation(MainActivity main) {
		PersonInfoActivity info = open(main, R.id.person);
		click(info, R.id.share);
		return next(info);
	}

	static String token(MainActivity main) {
		// The uuid is what follows LINK in the invitation link; the QR screen is opened over the
		// account page only to read it.
		return invitation(main).getIntent().getStringExtra("er").substring(LINK.length());
	}

	/** A new user with n users signed up through their invitation, logged in at the home. */
	static MainActivity inviter(String phone, int n) throws Exception {
		register(phone, "secret1");
		MainActivity main = login(phone, "secret1");
		String uuid = token(main);
		// The token is read once and reused, so every fresh phone signs up under this user and the
		// user ends with n referrals.
		for (int i = 0; i < n; i++) {
			signUp(newPhone(), uuid);
		}
		return main;
	}

	@Test
	public void accountPageShowsPhoneAndReferralCount() throws Exception {
		String phone = newPhone();
		MainActivity main = inviter(phone, 2);
		PersonInfoActivity info = open(main, R.id.person);
		// The phone shows at once, while the count of inviter's two signups arrives later, hence
		// the wait below.
		assertEquals(phone, ((TextView) info.findViewById(R.id.phonenumber)).getText().toString());
		waitText(info, R.id.tuinumber, "2");
	}

	@Test
	public void changedPasswordIsCheckedKeptAndUsedToLogInAgain() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		MainActivity main = login(phone, "secret1");
		PersonInfoActivity info = open(main, R.id.person);
		click(info, R.id.changepassword);
		ChangePasswordActivity change = next(info);
		// Five characters are refused by the length rule, which asks for at least six.
		type(change, R.id.password1, "12345");
		type(change, R.id.password2, "12345");
		click(change, R.id.ok);
		waitForToast("密码长度不能小于6位");
		// Six characters pass the length rule, but the second entry differs in its last letter.
		type(change, R.id.password1, "abcdef");
		type(change, R.id.password2, "abcdeg");
		click(change, R.id.ok);
		waitForToast("两次输入密码不符");
		// Kept to notice the login after the change, which replaces the shared cookie store.
		CookieStore before = MyCookieStore.cookieStore;
		type(change, R.id.password2, "abcdef");
		click(change, R.id.ok);
		waitForToast("修改成功");
		waitFor("change closes, relogin done", () -> change.isFinishing() && MyCookieStore.cookieStore != before);
		assertEquals("abcdef", MyApp.myApp.getPassword());

		CookieStore after = MyCookieStore.cookieStore;
		// A withdrawal of 1 by a user without referrals; only its request matters here, since it
		// logs in again in the background and replaces the cookie store once more.
		PersonMoneyActivity money = open(main, R.id.btn2);
		click(money, R.id.tixian);
		MoneyReturnActivity back = next(money);
		type(back, R.id.num, "1");
		click(back, R.id.ok);
		waitFor("background relogin", () -> MyCookieStore.cookieStore != after);
		// The new store must hold a PHP session cookie for later requests to go through.
		assertTrue(MyCookieStore.cookieStore.getCookies().stream().anyMatch(c -> c.getName().equals("PHPSESSID")));
		// Income stays 0.00: this user has no referrals, and the withdrawal took nothing.
		waitText(open(main, R.id.btn3), R.id.all, "0.00");

		// A fresh login screen, built outside the app's flow, tries the old password.
		LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(old, R.id.login_edt_username, phone);
		type(old, R.id.login_edt_password, "secret1");
		click(old, R.id.login_btn);
		waitForToast("用户名或密码错误");
		// A refused login starts no activity.
		assertNull(shadowOf(old).getNextStartedActivity());
		login(phone, "abcdef");
	}

	@Test
	public void invitationIsDrawnAsQrCodeSavedAndShared() throws Exception {
		File saved = new File("/sdcard/mattImage/sqcore.jpg");
		// Deleted first, so the size check below proves this run wrote the file.
		saved.delete();
		String phone = newPhone();
		register(phone, "secret1");
		ErweimaActivity qr = invitation(login(phone, "secret1"));
		String link = qr.getIntent().getStringExtra("er");
		// The uuid part must be one or more word characters.
		assertTrue(link, link.matches("http://app\\.vendor\\.example/re/index\\.html\\?uuid=\\w+"));
		Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.erweima)).getDrawable()).getBitmap();
		// The image is read back pixel by pixel into a luminance source, so ZXing decodes what is
		// drawn, not what the intent says.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
		// the whole bitmap is the code: the finder-pattern detector alone misses some links
		assertEquals(link, new QRCodeReader().decode(bits, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
		// The screen saves the image without being asked and reports the path in a toast.
		waitForToast("二维码已保存至/sdcard/mattImage/sqcore.jpg");
		assertTrue(saved.length() > 0);

		click(qr, R.id.sharebutton);
		// Sharing starts a chooser that wraps the send intent, not the send intent itself.
		Intent chooser = shadowOf(qr).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		// The image sent is the file saved above.
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Opens the check dialog from the menu button, enters the number and presses the negative
	 * button, which asks the server; once another dialog is the latest, that one holds the answer
	 * in its title.
	 */
	static AlertDialog check(PersonMoneyActivity money, String number) {
		click(money, R.id.share_btn_menu);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.editnumber)).setText(number);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("answer", () -> ShadowAlertDialog.getLatestAlertDialog() != ask);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void referralsAreListedAndChecked() throws Exception {
		String phone = newPhone(), friend = newPhone(), other = newPhone();
		register(phone, "secret1");
		MainActivity main = login(phone, "secret1");
		// friend signs up through this user's invitation and other registers alone, so only friend
		// is listed.
		signUp(friend, token(main));
		register(other, "secret1");
		PersonMoneyActivity money = open(main, R.id.btn2);
		ListView list = (ListView) money.findViewById(R.id.list);
		// The list fills after a request; exactly one row is expected.
		waitFor("referral list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("用户:" + friend, ((TextView) row.findViewById(R.id.tvphone)).getText().toString());

		// Four answers: the referred user, a registered user not referred, an unknown 11-digit
		// number, and a 7-digit number refused as malformed.
		assertEquals("该用户是你推荐的用户", shadowOf(check(money, friend)).getTitle().toString());
		assertEquals("该用户已注册", shadowOf(check(money, other)).getTitle().toString());
		assertEquals("该用户未注册", shadowOf(check(money, "13000000000")).getTitle().toString());
		assertEquals("手机号码输入有误", shadowOf(check(money, "1300000")).getTitle().toString());
	}

	@Test
	public void topUpCreatesAnUnpaidOrder() throws Exception {
		MainActivity main = inviter(newPhone(), 1);
		PersonMoneyActivity money = open(main, R.id.btn2);
		click(money, R.id.chongzhi);
		ChongzhiActivity top = next(money);
		click(top, R.id.money100);
		PayDemoActivity pay = next(top);
		// The 100 tile opens the payment screen with the amount "100.00" and an order number of at
		// least 15 digits.
		assertEquals("100.00", pay.getIntent().getStringExtra("money"));
		assertTrue(pay.getIntent().getStringExtra("dingdan").matches("\\d{15,}"));
		// The payment screen builds its views in code without ids, so every Button under the
		// content root is pressed.
		ViewGroup v = (ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < v.getChildCount(); i++) {
			if (v.getChildAt(i) instanceof Button) {
				v.getChildAt(i).performClick();
			}
		}
		// The payment is refused and its screen closes; income still reads 5.00, the earning of
		// inviter's one referral, so the unpaid order added nothing.
		waitForToast("支付失败，订单未支付");
		assertTrue(pay.isFinishing());
		waitText(open(main, R.id.btn3), R.id.all, "5.00");
	}

	/** Withdraws from the wallet; answers whether the withdrawal screen closed. */
	static boolean withdraw(MainActivity main, String amount, String toast) {
		PersonMoneyActivity money = open(main, R.id.btn2);
		click(money, R.id.tixian);
		MoneyReturnActivity back = next(money);
		// Both the payout account and the amount are filled.
		type(back, R.id.apliy, "pay@example.com");
		type(back, R.id.num, amount);
		click(back, R.id.ok);
		waitForToast(toast);
		// A refused withdrawal keeps the screen open; an accepted one closes it.
		return back.isFinishing();
	}

	@Test
	public void withdrawalWithinIncomeIsAcceptedBeyondItRefusedAndTheWalletShowsTheBalance() throws Exception {
		MainActivity main = inviter(newPhone(), 1);
		// One referral earns 5.00, so 8 exceeds the income and is refused, leaving the total at
		// 5.00.
		assertFalse(withdraw(main, "8", "提现金额超过收入"));
		waitText(open(main, R.id.btn3), R.id.all, "5.00");
		// 3 fits, and the total drops to 5.00 - 3 = 2.00.
		assertTrue(withdraw(main, "3", "您提交的请求会在三个工作日内得到答复"));
		waitText(open(main, R.id.btn3), R.id.all, "2.00");
		PersonMoneyActivity money = open(main, R.id.btn2);
		// The labels are compared with their trailing spaces: two after green's value, three after
		// yellow's.
		waitText(money, R.id.green, "2.00  ");
		waitText(money, R.id.yellow, "0.00   ");
	}

	@Test
	public void incomeShowsReferralEarningsOfDayMonthAndTotal() throws Exception {
		PersonEarnActivity earn = open(inviter(newPhone(), 3), R.id.btn3);
		// Three referrals at 5.00 each give 15.00, and all three signed up during the test, so the
		// day, month and total agree.
		waitText(earn, R.id.day, "15.00");
		waitText(earn, R.id.month, "15.00");
		waitText(earn, R.id.all, "15.00");
	}
}
