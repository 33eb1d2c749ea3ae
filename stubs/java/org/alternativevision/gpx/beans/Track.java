// Stand-in for the GPX parser library's org.alternativevision.gpx.beans.Track (not served): a track's points in order.
package org.alternativevision.gpx.beans;

import java.util.ArrayList;

public class Track {
	private ArrayList<Waypoint> trackPoints = new ArrayList<Waypoint>();

	public ArrayList<Waypoint> getTrackPoints() {
		return trackPoints;
	}

	public void setTrackPoints(ArrayList<Waypoint> trackPoints) {
		this.trackPoints = trackPoints;
	}
}
