package com.example.born;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.born.activity.LoginActivity;
import com.example.born.activity.MainActivity;
import com.example.mattrobotphone.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Drives the app's own screens against the stand-in server, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startServer() throws Exception {
		startChat();
		StandInServer.startOnce();
	}

	/** Lets the main looper run (network callbacks post to it) until cond holds. */
	protected static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the activity of an intent, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until from starts another activity, then starts it. */
	protected static <T extends Activity> T next(Activity from) {
		Intent[] started = new Intent[1];
		waitFor("a new screen", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return launch(started[0]);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a toast with that text. */
	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String newPhone() {
		return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
	}

	/** Registers an account straight through the stand-in's register path. */
	protected static void register(String phone, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://app.born.example/?keys=YOUR_REGISTER_KEY").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("phone=" + phone + "&password1=" + URLEncoder.encode(password, "UTF-8") + "&password2="
					+ URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
		}
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
			s.useDelimiter("\\A").next();
		}
	}

	/** Logs in through the login screen and returns the home screen it opens. */
	protected static MainActivity login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_edt_username, phone);
		type(login, R.id.login_edt_password, password);
		click(login, R.id.login_btn);
		MainActivity main = next(login);
		assertNotNull(main);
		return main;
	}

	/** Starts the chat server (stubs/xmpp) once per JVM, with no accounts or stored messages yet, on the address its host name resolves to; stopped when the JVM ends. */
	public static void startChat() throws Exception {
		if (System.getProperties().putIfAbsent("xmpp.started", "1") != null) return;
		ProcessBuilder sh = new ProcessBuilder("bash", "stubs/xmpp/xmpp.sh", "start").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		sh.environment().put("XMPP_DATA", java.nio.file.Files.createTempDirectory("xmpp").toString());
		sh.environment().put("XMPP_HOST", java.net.InetAddress.getByName("xmpp.consult.example").getHostAddress());
		if (sh.start().waitFor() != 0) throw new IllegalStateException("the chat server did not start");
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				sh.command("bash", "stubs/xmpp/xmpp.sh", "stop").start().waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}));
	}
}
