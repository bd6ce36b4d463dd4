// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapController: keeps the map's zoom level,
// the centre it was last animated to and whether taps are taken, and redraws the map on a change.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	float zoom = 12F;
	GeoPoint center;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public float setZoom(float zoom) {
		this.zoom = zoom;
		mapView.invalidate();
		return zoom;
	}

	public void enableClick(boolean enable) {
		mapView.setClickable(enable);
	}

	public void animateTo(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}
}
