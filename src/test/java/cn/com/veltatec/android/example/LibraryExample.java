/*
 * main runs the single test through JUnitCore, prints each failure's trace and exits with 0 on
 * success or 1 otherwise, and out writes each label and its result as one line. Screen, Host and
 * Page append hook names to the shared calls list, so the printed lists show the order in which
 * the base activity and fragment classes invoke their hooks. The fragment part also prints hide
 * and show states and back-stack counts around SwitchContent.
 */
package cn.com.veltatec.android.example;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.veltatec.android.base.activity.BaseActivity;
import cn.com.veltatec.android.fragment.base.BaseFragmentV1;
import cn.com.veltatec.android.fragment.utils.SwitchContent;
import cn.com.veltatec.android.json.PullXmlParserServer;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.roadbook.RoadBookUtils;
import cn.com.veltatec.android.ui.CustomInputControl;
import cn.com.veltatec.android.ui.CustomTitlebar;
import cn.com.veltatec.android.utils.DialogUtils;
import cn.com.veltatec.android.utils.NetworkUtils;
import cn.com.veltatec.android.utils.SystemInfoUtil;
import cn.com.veltatec.android.utils.TextViewUtils;
import cn.com.veltatec.android.utils.ToastUtil;

import com.baidu.mapapi.model.LatLng;
import com.ixnemex.android.R;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Calls each job of the cn.com.veltatec library once and prints what came back (README: how to run it). */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
	/**
	 * Static so the nested activity and fragment classes can append to it; it is cleared before
	 * the fragment part so each printed list covers one host.
	 */
	static final List<String> calls = new ArrayList<String>();

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(LibraryExample.class);
		for (Failure f : r.getFailures()) System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	static void out(String what, Object result) {
		System.out.println(what + " -> " + result);
	}

	@Test
	public void run() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		String xml = "<login><authPassed>true</authPassed><username>王芳</username><unknown>x</unknown></login>";
		out("pullLoginXmlParser " + xml, PullXmlParserServer.pullLoginXmlParser(new ByteArrayInputStream(xml.getBytes("UTF-8")), map) + " " + map);
		// Unterminated input, read with the platform charset since it is ASCII; the same map is
		// passed again, so anything read joins the first call's entries.
		out("pullLoginXmlParser <login><ts>1", PullXmlParserServer.pullLoginXmlParser(new ByteArrayInputStream("<login><ts>1".getBytes()), map));

		// setup() drives the activity through creation, so the next line shows which of Screen's
		// hooks the base class ran and in what order.
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		out("BaseActivity order", calls);
		LayoutInflater inf = screen.getLayoutInflater();
		CustomInputControl input = (CustomInputControl) inf.createView(CustomInputControl.class.getName(), null, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.labelText, "密码").addAttribute(R.attr.textType, "password").addAttribute(R.attr.inputHint, "6-18位").build());
		TextView edt = input.findViewById(R.id.custom_input_edt);
		input.setInputValue("abcdef");
		// The close listener clears the value itself, which the printout after the click shows.
		input.setOnBtnClose(v -> input.setInputValue(""));
		input.setOnFocusChangeListenerEdt((v, focus) -> out("input focus", focus));
		out("CustomInputControl label/hint/password", ((TextView) input.findViewById(R.id.custom_input_label)).getText() + " / " + edt.getHint() + " / "
				+ (edt.getInputType() == (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD)));
		out("getInputValue", input.getInputValue());
		input.findViewById(R.id.custom_input_btn).performClick();
		// Quotes make an empty value visible in the output.
		out("getInputValue after close", "\"" + input.getInputValue() + "\"");
		CustomTitlebar bar = (CustomTitlebar) inf.createView(CustomTitlebar.class.getName(), null, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.title2, "注册").addAttribute(R.attr.lefttext, "返回").addAttribute(R.attr.righttext, "完成")
				.addAttribute(R.attr.leftimageid, "@drawable/ic_launcher").build());
		bar.setOnBtnLeft(v -> bar.setTitle("返回了"));
		bar.setOnBtnRight(v -> out("right", "clicked"));
		bar.setOnTxtTitle(v -> out("title", "clicked"));
		out("CustomTitlebar left/right/left background", bar.getBtnLeft().getText() + " / " + bar.getBtnRight().getText() + " / " + (bar.getBtnLeft().getBackground() != null));
		bar.getBtnLeft().performClick();
		bar.getBtnRight().performClick();
		out("title after left click", ((TextView) bar.findViewById(R.id.custom_title_txt_title)).getText());

		Application app = RuntimeEnvironment.getApplication();
		List<RoadBookDto> pts = new ArrayList<RoadBookDto>();
		for (double[] p : new double[][] { { 39.915, 116.404 }, { 39.9163, 116.3972 }, { 39.9087, 116.3975 } }) {
			RoadBookDto d = new RoadBookDto();
			d.latitude = p[0];
			d.longitude = p[1];
			// Only the first point gets a time and later points keep null, which the track writer
			// skips, as LibraryTest's count of time elements shows.
			d.time = pts.isEmpty() ? new Date(1700000000000L) : null;
			pts.add(d);
		}
		out("writeTrackFile track.gpx", RoadBookUtils.writeTrackFile("track.gpx", pts, app));
		out("writeRouteFile route.gpx", RoadBookUtils.writeRouteFile("route.gpx", pts, app));
		// With empty input LibraryTest expects false here and no file on disk.
		out("writeTrackFile empty.gpx []", RoadBookUtils.writeTrackFile("empty.gpx", new ArrayList<RoadBookDto>(), app));
		// Each list is non-null only because its writer ran above; a missing file gives null, and
		// this loop would fail on it.
		for (List<LatLng> l : Arrays.asList(RoadBookUtils.trackToLatLngs("track.gpx", app), RoadBookUtils.routeToLatLngs("route.gpx", app))) {
			StringBuilder s = new StringBuilder();
			for (LatLng ll : l) s.append(" (").append(ll.latitude).append(", ").append(ll.longitude).append(")");
			out("read back", s);
		}
		out("getGPXFileData track.gpx", "\n" + RoadBookUtils.getGPXFileData(app.getFileStreamPath("track.gpx").getPath()));

		Method[] ms = SystemInfoUtil.class.getDeclaredMethods();
		// getDeclaredMethods has no fixed order, so sorting by name keeps the printout stable
		// between runs.
		Arrays.sort(ms, (x, y) -> x.getName().compareTo(y.getName()));
		for (Method m : ms) {
			if (!java.lang.reflect.Modifier.isPublic(m.getModifiers())) continue;
			try {
				// Each public method is called as a static method, either with no arguments or
				// with the application as its one argument.
				out("SystemInfoUtil." + m.getName(), m.invoke(null, m.getParameterCount() == 0 ? new Object[0] : new Object[] { app }));
			} catch (java.lang.reflect.InvocationTargetException e) {
				// A method that throws has its cause printed instead of ending the run.
				out("SystemInfoUtil." + m.getName(), e.getCause());
			}
		}
		out("isNetworkAvailable", NetworkUtils.isNetworkAvailable(app));
		ToastUtil.showLongToast(app, "你好");
		// The shadow records the text of the latest toast, so what showLongToast displayed can be
		// printed.
		out("showLongToast", ShadowToast.getTextOfLatestToast());
		// The dialog is built on the activity, not the application, and is printed as whether it
		// is showing.
		out("getCustomProgressDialog", DialogUtils.getCustomProgressDialog(screen, "请稍候").isShowing());

		calls.clear();
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		FragmentManager fm = host.getSupportFragmentManager();
		// Page a was added by Host.onCreate under tag a; b is new and not yet attached.
		Page a = (Page) fm.findFragmentByTag("a"), b = new Page();
		out("BaseFragmentV1 order", calls);
		SwitchContent.switchContent(a, b, Host.BOX, host);
		// Commits are queued, so running them now makes the hidden and added states visible to the
		// next line.
		fm.executePendingTransactions();
		out("switchContent a->b: a hidden, b shown", a.isHidden() + ", " + (b.isAdded() && !b.isHidden()));
		SwitchContent.switchContent(b, a, Host.BOX, host);
		fm.executePendingTransactions();
		out("switchContent b->a: a hidden, b hidden", a.isHidden() + ", " + b.isHidden());
		for (int i = 0; i < 3; i++) fm.beginTransaction().add(new Page(), "p" + i).addToBackStack(null).commit();
		fm.executePendingTransactions();
		out("back stack", fm.getBackStackEntryCount());
		SwitchContent.popAllFragmentsExceptTheBottomOne(fm);
		fm.executePendingTransactions();
		out("back stack after popAllFragmentsExceptTheBottomOne", fm.getBackStackEntryCount());
	}

	/**
	 * BaseActivity subclass whose hooks log their names; initView writes the TextView that
	 * setMyContentView creates, so the base class must call setMyContentView first.
	 */
	public static class Screen extends BaseActivity {
		TextView text;

		public void setMyContentView() {
			calls.add("setMyContentView");
			text = new TextView(this);
			setContentView(text);
		}

		public void initValue() {
			calls.add("initValue");
		}

		public void initView() {
			calls.add("initView");
			TextViewUtils.setText(text, "样例");
			TextViewUtils.setText(text, null);
			// Logs the text left after setting null, showing how TextViewUtils handles a null
			// value.
			calls.add("text=" + text.getText());
		}

		public void setViewOnClickListen() {
			calls.add("setViewOnClickListen");
		}
	}

	/**
	 * Plain host activity that adds one Page into the content root under tag a, which run reads
	 * back.
	 */
	public static class Host extends FragmentActivity {
		static final int BOX = android.R.id.content;

		protected void onCreate(android.os.Bundle state) {
			super.onCreate(state);
			getSupportFragmentManager().beginTransaction().add(BOX, new Page(), "a").commit();
		}
	}

	/**
	 * BaseFragmentV1 subclass using simple_list_item_1, whose root is a TextView, so the cast in
	 * initView holds; each hook logs its name.
	 */
	public static class Page extends BaseFragmentV1 {
		public int getLayoutId() {
			return android.R.layout.simple_list_item_1;
		}

		public void initValue() {
			calls.add("initValue");
		}

		public void initView(View view) {
			calls.add("initView");
			TextViewUtils.setText((TextView) view, "页面");
		}

		public void setViewOnClickListen() {
			calls.add("setViewOnClickListen");
		}

		public void startLoadingData() {
			calls.add("startLoadingData");
			LoadingData("第1页");
		}

		public void LoadingData(Object... params) {
			// Arrays.toString makes the entry read LoadingData[第1页] for the call in
			// startLoadingData.
			calls.add("LoadingData" + Arrays.toString(params));
		}
	}
}
