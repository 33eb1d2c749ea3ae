// Stand-in for the GPX parser library's org.alternativevision.gpx.beans.GPX (not served): a document's tracks and routes.
package org.alternativevision.gpx.beans;

import java.util.HashSet;

public class GPX {
	private String creator;
	private String version = "1.1";
	private final HashSet<Track> tracks = new HashSet<Track>();
	private final HashSet<Route> routes = new HashSet<Route>();

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public HashSet<Track> getTracks() {
		return tracks;
	}

	public void addTrack(Track track) {
		tracks.add(track);
	}

	public HashSet<Route> getRoutes() {
		return routes;
	}

	public void addRoute(Route route) {
		routes.add(route);
	}
}
