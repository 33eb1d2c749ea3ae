/*
 * Checks the library's rules under Robolectric: which tags the login XML parser keeps and when it
 * fails, GPX track and route files written and then read back in order, GPX from another writer,
 * and the two custom controls reading attributes and wiring click listeners. GPX names resolve
 * through the shared application context, so the files land in its private files directory.
 */
package cn.com.veltatec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.veltatec.android.json.PullXmlParserServer;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.roadbook.RoadBookUtils;
import cn.com.veltatec.android.ui.CustomInputControl;
import cn.com.veltatec.android.ui.CustomTitlebar;

import com.baidu.mapapi.model.LatLng;
import com.ixnemex.android.R;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the cn.com.veltatec library's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private final Context c = RuntimeEnvironment.getApplication();

	/**
	 * Encodes the text as UTF-8 so non-ASCII text survives the byte stream; returns the parser's
	 * success flag while the parser fills map.
	 */
	private static boolean parse(String xml, HashMap<String, String> map) throws Exception {
		return PullXmlParserServer.pullLoginXmlParser(new ByteArrayInputStream(xml.getBytes("UTF-8")), map);
	}

	@Test
	public void loginXmlKeepsKnownTagsAtAnyDepthAndBrokenXmlGivesFalse() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		assertTrue(parse("<r><authPassed>true</authPassed><user><username>王芳</username><age>3</age></user><ts>1</ts></r>", map));
		// Copying into a TreeMap sorts the keys, so the printed form does not depend on hash
		// order; age and the container tags are expected to be left out.
		assertEquals("{authPassed=true, ts=1, username=王芳}", new java.util.TreeMap<String, String>(map).toString());
		map.clear();
		// The title tag is unclosed, so the result is false, yet isAdmin, which is read before the
		// break, is expected to stay in the map.
		assertFalse(parse("<r><isAdmin>0</isAdmin><title>x</r>", map));
		assertEquals("0", map.get("isAdmin"));
		// A child element inside title is also expected to give false.
		assertFalse(parse("<r><title><b>x</b></title></r>", new HashMap<String, String>()));
	}

	private static RoadBookDto point(double lat, double lon, Date time) {
		RoadBookDto d = new RoadBookDto();
		d.latitude = lat;
		d.longitude = lon;
		d.time = time;
		return d;
	}

	/**
	 * Compares the count and each coordinate exactly, with zero tolerance, and ignores time.
	 */
	private static void assertPoints(List<RoadBookDto> expected, List<LatLng> got) {
		assertEquals(expected.size(), got.size());
		for (int i = 0; i < got.size(); i++) {
			assertEquals(expected.get(i).latitude, got.get(i).latitude, 0);
			assertEquals(expected.get(i).longitude, got.get(i).longitude, 0);
		}
	}

	@Test
	public void gpxTrackAndRouteRoundTripInOrder() throws Exception {
		// The middle point has no time and longitude 0.0001, which Double.toString would print as
		// 1.0E-4; the file must hold the plain form.
		List<RoadBookDto> pts = Arrays.asList(point(39.915, 116.404, new Date(1700000000000L)), point(-33.8688, 0.0001, null),
				point(31.2304, 121.4737, new Date(1700000060000L)));
		assertTrue(RoadBookUtils.writeTrackFile("t.gpx", pts, c));
		assertTrue(RoadBookUtils.writeRouteFile("r.gpx", pts, c));
		assertPoints(pts, RoadBookUtils.trackToLatLngs("t.gpx", c));
		assertPoints(pts, RoadBookUtils.routeToLatLngs("r.gpx", c));
		// A track file read as a route, and a missing file, are both expected to give null rather
		// than an empty list.
		assertNull(RoadBookUtils.routeToLatLngs("t.gpx", c));
		assertNull(RoadBookUtils.trackToLatLngs("missing.gpx", c));
		String xml = RoadBookUtils.getGPXFileData(c.getFileStreamPath("t.gpx").getPath());
		// Checks for the GPX 1.1 namespace, a track segment, the plain longitude, and the first
		// point's time as an ISO UTC string ending in Z.
		assertTrue(xml, xml.contains("xmlns=\"http://www.topografix.com/GPX/1/1\"") && xml.contains("<trkseg>")
				&& xml.contains("lon=\"0.0001\"") && xml.contains("<time>2023-11-14T22:13:20Z</time>"));
		// Splitting on the opening tag gives one more piece than there are matches, so this counts
		// two time elements: the null-time point writes none.
		assertEquals(2, xml.split("<time>").length - 1);
		// With no points the writer returns false and creates no file, and reading the missing
		// path gives an empty string.
		assertFalse(RoadBookUtils.writeTrackFile("e.gpx", new ArrayList<RoadBookDto>(), c));
		assertFalse(c.getFileStreamPath("e.gpx").exists());
		assertEquals("", RoadBookUtils.getGPXFileData(c.getFileStreamPath("e.gpx").getPath()));
	}

	@Test
	public void gpxFromAnotherProgramIsRead() throws Exception {
		FileOutputStream out = c.openFileOutput("o.gpx", Context.MODE_PRIVATE);
		// Hand-written GPX with metadata, a waypoint, elevation, fractional seconds and two
		// segments, the second holding a self-closing point.
		out.write(("<?xml version=\"1.0\"?><gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\" creator=\"x\">"
				+ "<metadata><name>m</name></metadata><wpt lat=\"1\" lon=\"1\"/><trk><name>t</name><trkseg><trkpt lat=\"10.5\" lon=\"20\">"
				+ "<ele>4</ele><time>2020-01-01T00:00:00.5Z</time></trkpt></trkseg><trkseg><trkpt lat=\"11\" lon=\"21\"/></trkseg></trk></gpx>").getBytes("UTF-8"));
		out.close();
		List<LatLng> got = RoadBookUtils.trackToLatLngs("o.gpx", c);
		// The points of both segments are read in order and the waypoint is skipped, so two points
		// come back.
		assertEquals(2, got.size());
		assertEquals(10.5, got.get(0).latitude, 0);
		assertEquals(21, got.get(1).longitude, 0);
	}

	/**
	 * Arguments alternate between attribute id and string value; an odd count would overrun the
	 * array when reading the last value.
	 */
	private static AttributeSet attrs(Object... pairs) {
		org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
		for (int i = 0; i < pairs.length; i += 2) b.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
		return b.build();
	}

	@Test
	public void controlsReadTheirAttributesByIndex() throws Exception {
		LayoutInflater inf = LayoutInflater.from(c);
		CustomInputControl in = (CustomInputControl) inf.createView(CustomInputControl.class.getName(), null, attrs(R.attr.labelText, "密码",
				R.attr.labelimageid, "@drawable/ic_launcher", R.attr.textType, "password", R.attr.inputValue, "abc", R.attr.inputHint, "6-18位"));
		TextView label = in.findViewById(R.id.custom_input_label);
		EditText edt = in.findViewById(R.id.custom_input_edt);
		assertEquals("密码", label.getText().toString());
		assertEquals(R.drawable.ic_launcher, shadowOf(label.getBackground()).getCreatedFromResId());
		assertEquals("abc", in.getInputValue());
		assertEquals("6-18位", edt.getHint().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, edt.getInputType());
		in.setInputValue("xyz");
		in.setLabelText("账号");
		// Lambdas cannot assign a captured local, so each listener sets one slot of this array.
		boolean[] clicked = new boolean[4];
		in.setOnBtnClose(v -> clicked[0] = true);
		in.findViewById(R.id.custom_input_btn).performClick();
		// The value stays xyz after the close click, so with a listener set the button is expected
		// to run only that listener.
		assertEquals("xyz|账号", in.getInputValue() + "|" + label.getText());

		CustomTitlebar bar = (CustomTitlebar) inf.createView(CustomTitlebar.class.getName(), null, attrs(R.attr.leftimageid, "@drawable/ic_launcher",
				R.attr.rightimageid, "@drawable/back", R.attr.lefttext, "返回", R.attr.righttext, "完成", R.attr.title2, "注册"));
		TextView title = bar.findViewById(R.id.custom_title_txt_title);
		Button left = bar.getBtnLeft(), right = bar.getBtnRight();
		assertEquals("注册|返回|完成", title.getText() + "|" + left.getText() + "|" + right.getText());
		assertEquals(R.drawable.ic_launcher, shadowOf(left.getBackground()).getCreatedFromResId());
		assertEquals(com.example.mattrobotphone.R.drawable.back, shadowOf(right.getBackground()).getCreatedFromResId());
		bar.setTitle("登录");
		bar.setOnBtnLeft(v -> clicked[1] = true);
		bar.setOnBtnRight(v -> clicked[2] = true);
		bar.setOnTxtTitle(v -> clicked[3] = true);
		left.performClick();
		right.performClick();
		title.performClick();
		assertEquals("登录", title.getText().toString());
		// All four slots being true shows that each listener is bound to its own view, including
		// the close button clicked earlier.
		assertEquals("[true, true, true, true]", Arrays.toString(clicked));
	}
}
