// Stand-in for the GPX parser library's org.alternativevision.gpx.beans.Route (not served): a route's points in order.
package org.alternativevision.gpx.beans;

import java.util.ArrayList;

public class Route {
	private ArrayList<Waypoint> routePoints = new ArrayList<Waypoint>();

	public ArrayList<Waypoint> getRoutePoints() {
		return routePoints;
	}

	public void setRoutePoints(ArrayList<Waypoint> routePoints) {
		this.routePoints = routePoints;
	}
}
