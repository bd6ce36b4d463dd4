// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.RouteOverlay: a route layer of a MapView,
// drawn by the stand-in MapView as a line from the route's start to its end.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay {
	MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
