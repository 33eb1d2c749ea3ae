// Stand-in for the GPX parser library's org.alternativevision.gpx.GPXParser (not served): writes and reads GPX 1.1 XML (tracks, routes, point times).
package org.alternativevision.gpx;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.alternativevision.gpx.beans.GPX;
import org.alternativevision.gpx.beans.Route;
import org.alternativevision.gpx.beans.Track;
import org.alternativevision.gpx.beans.Waypoint;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class GPXParser {
	private static final String NS = "http://www.topografix.com/GPX/1/1";

	public void writeGPX(GPX gpx, OutputStream out) throws ParserConfigurationException, TransformerException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) doc.appendChild(doc.createElementNS(NS, "gpx"));
		root.setAttribute("version", gpx.getVersion());
		if (gpx.getCreator() != null) {
			root.setAttribute("creator", gpx.getCreator());
		}
		for (Route r : gpx.getRoutes()) {
			writePoints(add(root, "rte"), "rtept", r.getRoutePoints());
		}
		for (Track t : gpx.getTracks()) {
			writePoints(add(add(root, "trk"), "trkseg"), "trkpt", t.getTrackPoints());
		}
		Transformer tf = TransformerFactory.newInstance().newTransformer();
		tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		tf.setOutputProperty(OutputKeys.INDENT, "yes");
		tf.transform(new DOMSource(doc), new StreamResult(out));
	}

	public GPX parseGPX(InputStream in) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
		if (!"gpx".equals(root.getLocalName()) || !NS.equals(root.getNamespaceURI())) {
			throw new SAXException("not a GPX 1.1 document");
		}
		// The root's version and creator attributes are not read, so the result keeps version 1.1
		// and a null creator, unlike the library's parser.
		GPX gpx = new GPX();
		for (Element rte : children(root, "rte")) {
			Route r = new Route();
			r.setRoutePoints(readPoints(rte, "rtept"));
			gpx.addRoute(r);
		}
		for (Element trk : children(root, "trk")) {
			Track t = new Track();
			for (Element seg : children(trk, "trkseg")) {
				t.getTrackPoints().addAll(readPoints(seg, "trkpt"));
			}
			gpx.addTrack(t);
		}
		return gpx;
	}

	private static Element add(Element parent, String name) {
		return (Element) parent.appendChild(parent.getOwnerDocument().createElementNS(NS, name));
	}

	/**
	 * Points carry only lat, lon and time; elevation, names and the document's top-level wpt
	 * waypoints, which the library handles, are neither written nor read.
	 */
	private static void writePoints(Element parent, String name, ArrayList<Waypoint> points) {
		for (Waypoint w : points) {
			Element p = add(parent, name);
			p.setAttribute("lat", BigDecimal.valueOf(w.getLatitude()).stripTrailingZeros().toPlainString());
			p.setAttribute("lon", BigDecimal.valueOf(w.getLongitude()).stripTrailingZeros().toPlainString());
			if (w.getTime() != null) {
				add(p, "time").setTextContent(w.getTime().toInstant().toString());
			}
		}
	}

	private static ArrayList<Waypoint> readPoints(Element parent, String name) throws SAXException {
		ArrayList<Waypoint> points = new ArrayList<Waypoint>();
		try {
			for (Element e : children(parent, name)) {
				Waypoint w = new Waypoint();
				w.setLatitude(Double.valueOf(e.getAttribute("lat")));
				w.setLongitude(Double.valueOf(e.getAttribute("lon")));
				for (Element t : children(e, "time")) {
					w.setTime(Date.from(Instant.parse(t.getTextContent().trim())));
				}
				points.add(w);
			}
		} catch (RuntimeException e) {
			throw new SAXException("bad " + name + ": " + e.getMessage());
		}
		return points;
	}

	private static ArrayList<Element> children(Element parent, String name) {
		ArrayList<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && NS.equals(n.getNamespaceURI()) && name.equals(n.getLocalName())) {
				list.add((Element) n);
			}
		}
		return list;
	}
}
