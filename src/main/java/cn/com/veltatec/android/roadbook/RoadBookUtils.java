/*
 * Converts lists of RoadBookDto points into GPX 1.1 files in the app's private storage, as either
 * one track or one route, and reads such files back into Baidu map LatLng lists. Writers return
 * false and readers return null on empty input or on any parse or I/O error, with the exception
 * swallowed. Readers accept only files holding exactly one track or one route. getGPXFileData
 * returns a file's raw text, or an empty string if it cannot be read.
 */
package cn.com.veltatec.android.roadbook;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.alternativevision.gpx.GPXParser;
import org.alternativevision.gpx.beans.GPX;
import org.alternativevision.gpx.beans.Route;
import org.alternativevision.gpx.beans.Track;
import org.alternativevision.gpx.beans.Waypoint;
import org.apache.commons.io.IOUtils;
import org.xml.sax.SAXException;

/**
 * 骑行轨迹工具类
 * 
 **/
public class RoadBookUtils {
	/** 写骑行轨迹，即 gpx 文件 **/
	public static boolean writeTrackFile(String fileName,
			List<RoadBookDto> record, Context context) {
		boolean returnBoole = false;
		// A null or empty list writes nothing and returns false, so no file is created.
		if (record == null || record.size() <= 0) {
			return returnBoole;
		}
		GPX gpx = new GPX();
		Track track = new Track();

		ArrayList<Waypoint> wps = new ArrayList<Waypoint>();

		for (RoadBookDto m : record) {
			Waypoint wp = new Waypoint();

			wp.setLatitude(m.latitude);
			wp.setLongitude(m.longitude);
			// Null times are skipped rather than passed to setTime.
			if (m.time != null) {
				wp.setTime(m.time);
			}

			wps.add(wp);
		}

		track.setTrackPoints(wps);

		gpx.addTrack(track);
		gpx.setCreator("MapSource 6.15.7");
		gpx.setVersion("1.1");

		GPXParser p = new GPXParser();

		try {
			// MODE_PRIVATE replaces any existing file of the same name in the app's files
			// directory.
			FileOutputStream out = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			p.writeGPX(gpx, out);
			out.close();
			// Set only after writing and closing succeed, so any caught exception leaves it false.
			returnBoole = true;
		} catch (ParserConfigurationException px) {
		} catch (TransformerException tx) {
		} catch (IOException iox) {
		}

		return returnBoole;
	}

	/** 写路线，即 gpx 文件 **/
	public static boolean writeRouteFile(String fileName,
			List<RoadBookDto> record, Context context) {
		boolean returnBoole = false;
		if (record == null || record.size() <= 0) {
			return returnBoole;
		}
		GPX gpx = new GPX();
		Route route = new Route();

		ArrayList<Waypoint> wps = new ArrayList<Waypoint>();

		for (RoadBookDto m : record) {
			Waypoint wp = new Waypoint();

			wp.setLatitude(m.latitude);
			wp.setLongitude(m.longitude);
			if (m.time != null) {
				wp.setTime(m.time);
			}

			wps.add(wp);
		}

		// Same conversion as writeTrackFile, but the points go into a single route instead of a
		// track.
		route.setRoutePoints(wps);
		gpx.addRoute(route);

		gpx.setCreator("MapSource 6.15.7");
		gpx.setVersion("1.1");

		GPXParser p = new GPXParser();

		try {
			FileOutputStream out = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			p.writeGPX(gpx, out);
			out.close();

			returnBoole = true;
		} catch (ParserConfigurationException px) {
		} catch (TransformerException tx) {
		} catch (IOException iox) {
		}

		return returnBoole;
	}

	public static List<LatLng> trackToLatLngs(String fileName, Context context) {

		List<LatLng> retLatLngList = null;

		GPXParser p = new GPXParser();
		GPX gpx;

		// The try-with-resources block closes the stream on success and on failure, and any parse
		// or read error returns null.
		try (FileInputStream in = context.openFileInput(fileName)) {
			gpx = p.parseGPX(in);
		} catch (ParserConfigurationException e) {
			return retLatLngList;
		} catch (SAXException e) {
			return retLatLngList;
		} catch (IOException e) {
			return retLatLngList;
		}

		HashSet<Track> tracks = gpx.getTracks();
		// Zero tracks or more than one returns null rather than merging. For exactly one, the loop
		// below adds its points in the order the track returns them.
		if (tracks == null || tracks.size() != 1) {
			return retLatLngList;
		} else {
			retLatLngList = new ArrayList<LatLng>();
		}

		for (Track track : tracks) {
			for (Waypoint wp : track.getTrackPoints()) {
				retLatLngList.add(new LatLng(wp.getLatitude(), wp.getLongitude()));
			}
		}

		return retLatLngList;
	}

	public static List<LatLng> routeToLatLngs(String fileName, Context context) {

		List<LatLng> retLatLngList = null;

		GPXParser p = new GPXParser();
		GPX gpx;

		try (FileInputStream in = context.openFileInput(fileName)) {
			gpx = p.parseGPX(in);
		} catch (ParserConfigurationException e) {
			return retLatLngList;
		} catch (SAXException e) {
			return retLatLngList;
		} catch (IOException e) {
			return retLatLngList;
		}

		HashSet<Route> routes = gpx.getRoutes();
		// Applies the same single-entry rule as trackToLatLngs, here to routes.
		if (routes == null || routes.size() != 1) {
			return retLatLngList;
		} else {
			retLatLngList = new ArrayList<LatLng>();
		}

		for (Route route : routes) {
			for (Waypoint wp : route.getRoutePoints()) {
				retLatLngList.add(new LatLng(wp.getLatitude(), wp.getLongitude()));
			}
		}

		return retLatLngList;
	}

	/** 获取gpx文件中的数据，转string类型 **/
	public static String getGPXFileData(String filePath) {
		String str = "";
		// Opens filePath directly rather than through the Context used by the other methods, and
		// IOUtils.toString decodes with the platform default charset.
		try (InputStream inputStream = new FileInputStream(filePath)) {
			str = IOUtils.toString(inputStream);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return str;
	}
}
