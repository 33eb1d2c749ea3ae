/*
 * Exercises the account flows through the login, register and change-password screens under
 * Robolectric, against the servers the base class starts once per JVM. Each test makes its own
 * phone number with newPhone, so accounts never clash on the shared server. A successful login is
 * checked through the state it leaves on MyApp.myApp and in the static cookie store; a refusal is
 * checked through the error toast and the absence of any started screen.
 */
package com.example.born.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.example.born.AppTestCase;
import com.example.born.common.MyApp;
import com.example.born.common.MyCookieStore;
import com.example.mattrobotphone.R;

import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The start, log in, register and the forgotten password, from the login screen. */
public class AccountTest extends AppTestCase {

	@Test
	public void launcherOpensTheLoginScreen() {
		// The launcher intent is resolved by package name, and launch builds whatever activity its
		// component names, so the instanceof check is what proves the login screen is the entry
		// point.
		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.mattrobotphone");
		Activity login = launch(start);
		assertTrue(login instanceof LoginActivity);
		assertTrue(login.findViewById(R.id.login_btn).isShown());
	}

	@Test
	public void loginFillsTheAppAndOpensTheHome() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		MainActivity main = login(phone, "secret1");
		assertFalse(main.isFinishing());
		MyApp app = MyApp.myApp;
		assertEquals(phone, app.getPhonenumber());
		assertEquals("secret1", app.getPassword());
		// With no baby chosen yet, these fields are empty strings, not null.
		assertEquals("", app.getBabyId());
		assertEquals("", app.getBbinfo());
		assertEquals("", app.getCode());
		assertTrue(app.getBabyDaily().isEmpty() && app.getBabyTomorowDaily().isEmpty());
		assertFalse(app.getExpertList().isEmpty());
		boolean session = false;
		// The OR keeps the flag once any cookie is named PHPSESSID, wherever it sits in the store.
		for (Cookie c : MyCookieStore.cookieStore.getCookies()) {
			session |= c.getName().equals("PHPSESSID");
		}
		assertTrue(session);
	}

	@Test
	public void wrongPasswordIsRefusedAndTheLoginScreenStays() throws Exception {
		String phone = newPhone();
		register(phone, "secret1");
		assertLoginRefused(phone, "wrong12");
	}

	private static void assertLoginRefused(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edt_username, phone);
		type(login, R.id.login_edt_password, password);
		click(login, R.id.login_btn);
		waitForToast("用户名或密码错误");
		// getNextStartedActivity returns null only if the refused login queued no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerChecksItsInputThenCreatesTheAccount() throws Exception {
		String phone = newPhone();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edt_username, phone);
		click(login, R.id.btn_register);
		RegisterActivity reg = next(login);
		assertEquals(phone, reg.getIntent().getStringExtra("phone"));
		assertFalse(reg.findViewById(R.id.ok).isShown());
		click(reg, R.id.agree);
		// Five characters are refused as too short; the next attempt changes only pwd1 to nineteen
		// characters, so the fields also differ, yet the length toast comes back, showing that
		// length is checked before matching.
		type(reg, R.id.pwd1, "12345");
		type(reg, R.id.pwd2, "12345");
		click(reg, R.id.ok);
		waitForToast("密码长度不符");
		type(reg, R.id.pwd1, "1234567890123456789");
		click(reg, R.id.ok);
		waitForToast("密码长度不符");
		type(reg, R.id.pwd1, "abcdef");
		type(reg, R.id.pwd2, "abcdeg");
		click(reg, R.id.ok);
		waitForToast("两次密码输入不一致");
		type(reg, R.id.pwd2, "abcdef");
		click(reg, R.id.ok);
		waitForToast("注册成功");
		waitFor("register closes", reg::isFinishing);
		login(phone, "abcdef");
		assertEquals(phone, MyApp.myApp.getPhonenumber());

		// Reopens registration directly with the phone extra the login screen would pass, so the
		// server can refuse a number that now has an account.
		RegisterActivity again = launch(new Intent(login, RegisterActivity.class).putExtra("phone", phone));
		click(again, R.id.agree);
		type(again, R.id.pwd1, "other12");
		type(again, R.id.pwd2, "other12");
		click(again, R.id.ok);
		waitForToast("该手机号已注册");
	}

	@Test
	public void forgottenPasswordIsReset() throws Exception {
		String phone = newPhone();
		register(phone, "oldpass");
		// The cookie store is static, so this drops any session an earlier test left there before
		// the reset starts.
		MyCookieStore.cookieStore = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edt_username, phone);
		click(login, R.id.login_tv_forget);
		ChangeActivity change = next(login);
		assertEquals(phone, change.getIntent().getStringExtra("phone"));
		type(change, R.id.pwd1, "newpass");
		type(change, R.id.pwd2, "newpass");
		click(change, R.id.ok);
		waitForToast("修改成功");
		waitFor("reset closes", change::isFinishing);
		login(phone, "newpass");
		assertLoginRefused(phone, "oldpass");
	}
}
