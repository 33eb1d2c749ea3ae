// Stand-in for the phone's touch screen and display: launches the app, keeps its activity stack, reads commands from standard input and prints the screen.
package phone;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = GalleryPicture.class)
public class PhoneSession {
	static final String PKG = "com.example.mattrobotphone";
	static final String USAGE = "commands (ids as printed, * = clickable):\n"
			+ "  tap <id> | longtap <id>       click / long-click a view\n"
			+ "  type <id> <text>              set the text of an EditText\n"
			+ "  row <list> <n>                click row n of a list, grid or gallery\n"
			+ "  rowtap <list> <n> <id>        click view <id> inside row n\n"
			+ "  child <list> <group> <child>  click a child row of an expandable list\n"
			+ "  button <text>                 press the dialog button or dialog list item with that text\n"
			+ "  date <yyyy-mm-dd>             set the date picker dialog's date and press its OK button\n"
			+ "  press <id> down|up            touch down / lift on a view (press to record)\n"
			+ "  back                          back key (closes a dialog or a pending request first)\n"
			+ "  answer <file> | cancel        answer the pending camera/gallery request\n"
			+ "  wait [seconds]                let the app run (default 3)\n"
			+ "  shot <file.png>               save a 480x800 screenshot\n"
			+ "  help | quit\n";
	final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8);
	final List<Entry> stack = new ArrayList<>(), pending = new ArrayList<>();
	volatile boolean over;
	int toasts;

	static class Entry {
		ActivityController<? extends Activity> controller;
		Activity activity, from;
		Intent intent;
		int code;
		boolean stopped;
	}

	@Test
	public void session() throws Exception {
		System.setOut(System.err);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the phone's audio: Robolectric's MediaPlayer plays any file, as it would a received voice note
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		StandInServer.startOnce();
		if (new File("stubs/xmpp/xmpp.sh").exists()) chat();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (!over) out.println("the app ended the process");
		}));
		try {
			push(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PKG), -1);
			settle(1000, 10000);
			print();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
			for (String line; !stack.isEmpty() && (line = in.readLine()) != null && !(line = line.trim()).equals("quit");) {
				if (line.isEmpty() || line.startsWith("#")) continue;
				out.println("> " + line);
				if (line.equals("help")) {
					out.print(USAGE);
					continue;
				}
				try {
					command(line.split("\\s+"), line);
				} catch (Exception e) {
					report("error", e);
				}
				settle(1000, 10000);
				print();
			}
		} finally {
			over = true;
		}
	}

	// The chat server, data under the build folder; stopped at exit when started here.
	void chat() throws Exception {
		ProcessBuilder pb = new ProcessBuilder("bash", "stubs/xmpp/xmpp.sh", "start").redirectErrorStream(true);
		pb.environment().put("XMPP_DATA", System.getProperty("build.dir", "target") + "/xmpp");
		pb.environment().put("XMPP_HOST", java.net.InetAddress.getByName("xmpp.consult.example").getHostAddress());
		Process p = pb.start();
		String said = new String(p.getInputStream().readAllBytes(), UTF_8);
		System.err.print(said);
		if (p.waitFor() != 0) out.println("the chat server did not start: " + said.trim());
		else if (said.contains("started")) Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				pb.command("bash", "stubs/xmpp/xmpp.sh", "stop").redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}));
	}

	void command(String[] w, String line) throws Exception {
		switch (w[0]) {
		case "tap":
			View v = find(w[1]);
			while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
			if (v == null || !v.isEnabled()) throw new IllegalStateException(w[1] + " is not clickable");
			v.performClick();
			break;
		case "longtap":
			find(w[1]).performLongClick();
			break;
		case "type":
			((EditText) find(w[1])).setText(line.replaceFirst("^\\S+\\s+\\S+\\s?", ""));
			break;
		case "row":
			itemClick((AdapterView<?>) find(w[1]), Integer.parseInt(w[2]));
			break;
		case "rowtap":
			View r = row((AdapterView<?>) find(w[1]), Integer.parseInt(w[2])), in = find(r, id(w[3]));
			if (in == null) throw new IllegalArgumentException("no " + w[3] + " in that row");
			in.performClick();
			break;
		case "child":
			ExpandableListView ev = (ExpandableListView) find(w[1]);
			int g = Integer.parseInt(w[2]), c = Integer.parseInt(w[3]);
			if (!ev.isGroupExpanded(g)) {
				ev.expandGroup(g);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			int flat = ev.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
			ev.performItemClick(row(ev, flat), flat, ev.getExpandableListAdapter().getChildId(g, c));
			break;
		case "button":
			String text = line.substring(6).trim();
			for (View root : roots())
				if (clickText(root, text)) return;
			throw new IllegalArgumentException("no button " + text);
		case "date":
			DatePickerDialog dp = (DatePickerDialog) dialogs().get(0);
			String[] d = w[1].split("-");
			dp.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
			dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			break;
		case "press":
			View p = find(w[1]);
			long t = SystemClock.uptimeMillis();
			// Each event uses its own time as down time, so an up does not carry the time of its
			// down as in a real gesture; both events hit the view's centre.
			MotionEvent e = MotionEvent.obtain(t, t, w[2].equals("down") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
					p.getWidth() / 2f, p.getHeight() / 2f, 0);
			p.dispatchTouchEvent(e);
			e.recycle();
			break;
		case "back":
			if (!pending.isEmpty()) answer(null);
			else if (!dialogs().isEmpty()) dialogs().get(0).onBackPressed();
			else last().activity.onBackPressed();
			break;
		case "answer":
			answer(new File(w[1]).getAbsoluteFile());
			break;
		case "cancel":
			answer(null);
			break;
		case "wait":
			long ms = w.length > 1 ? (long) (Double.parseDouble(w[1]) * 1000) : 3000;
			settle(ms, ms);
			break;
		case "shot":
			shot(w[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown command, try help");
		}
	}

	// Lets the app run for ms, up to max while its request threads work: the main looper's clock follows real time.
	void settle(long ms, long max) {
		long start = System.currentTimeMillis();
		do {
			try {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				step();
			} catch (Exception e) {
				// A crash during a step is printed and the session goes on, where an uncaught
				// exception on Android's main thread ends the app.
				report("crash", e);
			}
		} while (!stack.isEmpty() && (System.currentTimeMillis() < start + ms || working() && System.currentTimeMillis() < start + max));
	}

	// A request thread of the app (xUtils stand-in, unnamed threads) is still running.
	static boolean working() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().matches("Thread-\\d+")) return true;
		return false;
	}

	// What Android does between steps: start the activities asked for, drop the finished ones.
	void step() throws Exception {
		if (stack.isEmpty()) return;
		for (IntentForResult s; (s = shadowOf(last().activity).getNextStartedActivityForResult()) != null;)
			push(s.intent, s.requestCode);
		Entry top = last();
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (!e.activity.isFinishing()) continue;
			if (!e.stopped) e.controller.pause().stop();
			e.controller.destroy();
			stack.remove(i);
		}
		if (!stack.contains(top)) reveal(top, shadowOf(top.activity).getResultCode(), shadowOf(top.activity).getResultIntent());
	}

	@SuppressWarnings("unchecked")
	void push(Intent in, int code) throws Exception {
		Entry e = new Entry();
		e.intent = in;
		e.code = code;
		e.from = stack.isEmpty() ? null : last().activity;
		ComponentName cn = in.getComponent();
		// Only an explicit intent for an activity of this package is built; every other intent,
		// implicit ones included, waits in pending for an answer typed by hand, where Android
		// would start the app that resolves it.
		boolean own = cn != null && PKG.equals(cn.getPackageName());
		if (e.from != null && !last().stopped) last().controller.pause();
		if (own) {
			e.controller = Robolectric.buildActivity((Class<Activity>) Class.forName(cn.getClassName()), in).setup();
			e.activity = e.controller.get();
		}
		if (e.from != null && !last().stopped) {
			last().controller.stop();
			last().stopped = true;
		}
		(own ? stack : pending).add(e);
	}

	void reveal(Entry gone, int result, Intent data) {
		if (stack.isEmpty()) return;
		Entry t = last();
		boolean wake = t.stopped && pending.isEmpty();
		if (wake) t.controller.restart();
		if (gone.code >= 0 && gone.from == t.activity) shadowOf(t.activity).receiveResult(gone.intent, result, data);
		if (wake) {
			t.controller.resume().visible();
			t.stopped = false;
		}
	}

	// A camera or gallery answers: a photo to EXTRA_OUTPUT, else a thumbnail, else a file Uri the resolver can query.
	void answer(File f) throws Exception {
		if (pending.isEmpty()) throw new IllegalStateException("no pending request");
		Entry r = pending.remove(pending.size() - 1);
		Intent data = null;
		if (f != null) {
			if (!f.isFile()) throw new FileNotFoundException(f.getPath());
			Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (out != null) {
				new File(out.getPath()).getParentFile().mkdirs();
				Files.copy(f.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
				byte[] b = Files.readAllBytes(f.toPath());
				// The whole file is decoded at full size, where a camera app returns a small
				// thumbnail in "data".
				data = new Intent().putExtra("data", BitmapFactory.decodeByteArray(b, 0, b.length));
			} else {
				data = new Intent().setData(Uri.fromFile(f));
				shadowOf(r.from.getContentResolver()).setCursor(data.getData(), new FileCursor(f));
			}
		}
		reveal(r, f == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
	}

	// The phone's media scanner, which Android asks about a file Uri handed to the camera: the file keeps its Uri.
	public static class MediaScanner extends ContentProvider {
		/**
		 * Any call, whatever its method, maps the path in arg to a file Uri; the other methods
		 * store and return nothing, unlike the system media provider.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	// One row for a file Uri: its path and size, as the media store gives them.
	static class FileCursor extends BaseCursor {
		final MatrixCursor m = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE });

		FileCursor(File f) {
			m.addRow(new Object[] { f.getPath(), f.length() });
		}

		public int getCount() { return m.getCount(); }
		public boolean moveToFirst() { return m.moveToFirst(); }
		public boolean moveToNext() { return m.moveToNext(); }
		public int getColumnIndex(String c) { return m.getColumnIndex(c); }
		public int getColumnIndexOrThrow(String c) { return m.getColumnIndexOrThrow(c); }
		public String getString(int i) { return m.getString(i); }
		public int getInt(int i) { return m.getInt(i); }
		public long getLong(int i) { return m.getLong(i); }
		/**
		 * Closing and deactivating do nothing, and isClosed stays false, unlike a real cursor.
		 */
		public void deactivate() {}
		public boolean requery() { return true; }
		public void close() {}
		public boolean isClosed() { return false; }
	}

	void shot(String file) throws Exception {
		View v = last().activity.getWindow().getDecorView();
		v.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		v.draw(c);
		for (Dialog d : dialogs()) {
			View dv = d.getWindow().getDecorView();
			// Dialogs are measured to at most 440x760, dimmed with a fixed half-black layer and
			// centred, whatever gravity or dim amount their windows set.
			dv.measure(MeasureSpec.makeMeasureSpec(440, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(760, MeasureSpec.AT_MOST));
			dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
			c.drawColor(0x80000000);
			c.save();
			c.translate((480 - dv.getWidth()) / 2f, (800 - dv.getHeight()) / 2f);
			dv.draw(c);
			c.restore();
		}
		try (FileOutputStream o = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		out.println("saved " + file);
	}

	void report(String what, Exception e) {
		out.println(what + ": " + e);
		e.printStackTrace();
	}

	void print() {
		try {
			screen();
		} catch (RuntimeException e) {
			report("crash", e);
		}
	}

	void screen() {
		if (stack.isEmpty()) {
			out.println("== the app has closed");
			return;
		}
		out.println("== " + last().activity.getClass().getSimpleName());
		dump(last().activity.findViewById(android.R.id.content), "  ");
		for (Dialog d : dialogs()) {
			out.println("  dialog " + d.getClass().getSimpleName() + ":");
			dump(d.getWindow().getDecorView(), "    ");
		}
		List<Toast> t = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < t.size(); toasts++) {
			String s = ReflectionHelpers.getField(Shadow.extract(t.get(toasts)), "text");
			out.println("  toast: " + (s != null ? s : texts(t.get(toasts).getView(), new StringBuilder())));
		}
		for (Entry p : pending)
			out.println("  request: " + describe(p.intent) + "  (answer <file> | cancel)");
	}

	void dump(View v, String ind) {
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		String t = text(v), name = name(v.getId());
		boolean list = v instanceof AdapterView;
		if (t != null || list || !name.equals("-") && (!name.startsWith("android:") || v.isClickable()))
			out.println(ind + name + " " + v.getClass().getSimpleName() + (t == null ? "" : " \"" + t + "\"")
					+ (v.isClickable() && !list && !(v instanceof EditText) ? " *" : "") + (v.isEnabled() ? "" : " (disabled)")
					+ (list ? " " + ((AdapterView<?>) v).getCount() + " rows" : ""));
		if (list) {
			AdapterView<?> av = (AdapterView<?>) v;
			for (int i = 0; i < Math.min(20, av.getCount()); i++)
				out.println(ind + "  row " + i + ": " + texts(row(av, i), new StringBuilder()));
		} else if (v instanceof ViewGroup && !(v instanceof DatePicker)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), ind);
		}
	}

	static String text(View v) {
		String s = null;
		if (v instanceof DatePicker) {
			DatePicker p = (DatePicker) v;
			s = String.format("%d-%02d-%02d", p.getYear(), p.getMonth() + 1, p.getDayOfMonth());
		} else if (v instanceof TextView) {
			TextView t = (TextView) v;
			s = t.getText().length() == 0 && t.getHint() != null ? "(" + t.getHint() + ")" : t.getText().toString();
			if (v instanceof CompoundButton) s = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s;
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			s = "[image]";
		}
		if (s == null) return null;
		s = s.replaceAll("\\s*\\n\\s*", " / ");
		return s.length() > 100 ? s.substring(0, 100) + "…" : s;
	}

	// The texts, images and clickable ids inside one row (or a toast), in order.
	String texts(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE) return sb.toString();
		String t = text(v);
		String n = name(v.getId());
		boolean named = !n.equals("-") && !n.startsWith("android:");
		if (t != null || named && v.isClickable())
			sb.append(sb.length() > 0 ? " | " : "").append(named ? n + ":" : "").append(t == null ? "" : t).append(v.isClickable() ? "*" : "");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), sb);
		return sb.toString();
	}

	static String describe(Intent in) {
		StringBuilder sb = new StringBuilder(String.valueOf(in.getAction()).replaceAll(".*\\.", ""));
		if (in.getData() != null) sb.append(' ').append(in.getData());
		if (in.getType() != null) sb.append(' ').append(in.getType());
		Bundle x = in.getExtras();
		if (x != null)
			for (String k : x.keySet()) {
				Object o = x.get(k);
				sb.append(' ').append(k.replaceAll(".*\\.", "").toLowerCase()).append('=')
						.append(o instanceof Intent ? "[" + describe((Intent) o) + "]" : o);
			}
		return sb.toString().replaceAll("\\s*\\n\\s*", " / ");
	}

	Resources res() {
		return RuntimeEnvironment.getApplication().getResources();
	}

	String name(int id) {
		if (id <= 0) return "-";
		try {
			String e = res().getResourceEntryName(id);
			return PKG.equals(res().getResourcePackageName(id)) ? e : "android:" + e;
		} catch (Resources.NotFoundException e) {
			return "-";
		}
	}

	int id(String name) {
		int id = res().getIdentifier(name, "id", PKG);
		if (id == 0) throw new IllegalArgumentException("no id " + name);
		return id;
	}

	Entry last() {
		return stack.get(stack.size() - 1);
	}

	// The showing dialogs of the top activity, newest first.
	List<Dialog> dialogs() {
		List<Dialog> l = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
			if (d.isShowing() && (!(c instanceof Activity) || c == last().activity)) l.add(0, d);
		}
		return l;
	}

	List<View> roots() {
		List<View> l = new ArrayList<>();
		for (Dialog d : dialogs()) l.add(d.getWindow().getDecorView());
		l.add(last().activity.getWindow().getDecorView());
		return l;
	}

	View find(String name) {
		int id = id(name);
		for (View r : roots()) {
			View v = find(r, id);
			if (v != null) return v;
		}
		throw new IllegalArgumentException("no visible " + name);
	}

	static View find(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() == id) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), id);
				if (f != null) return f;
			}
		return null;
	}

	// Row n as shown on the screen, or as the adapter makes it when it is scrolled off.
	static View row(AdapterView<?> av, int n) {
		// A row that is scrolled off is built fresh by the adapter and clicked without being on
		// screen, which a finger on a phone cannot do.
		View v = av.getChildAt(n - av.getFirstVisiblePosition());
		return v != null && n >= av.getFirstVisiblePosition() ? v : av.getAdapter().getView(n, null, av);
	}

	static void itemClick(AdapterView<?> av, int n) {
		if (n < 0 || n >= av.getCount()) throw new IllegalArgumentException("no row " + n);
		av.performItemClick(row(av, n), n, av.getItemIdAtPosition(n));
	}

	boolean clickText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) v;
			for (int i = 0; i < av.getCount(); i++)
				if (texts(row(av, i), new StringBuilder()).equals(text)) {
					itemClick(av, i);
					return true;
				}
		} else if (v instanceof TextView && v.isClickable() && v.isEnabled() && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}
}
