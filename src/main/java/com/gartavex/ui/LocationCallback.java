/*
 * Receives location fixes, stores latitude and longitude in App's static fields, then forwards the
 * fix to the owning LocationBaseAct.
 */
package com.gartavex.ui;

import com.baidu.location.BDLocation;
import com.gartavex.baidu.location.LocationListener;

final class LocationCallback implements LocationListener {
	final LocationBaseAct activity;

	LocationCallback(final LocationBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocation(final BDLocation location) {
		App.latitude = location.getLatitude();
		App.longitude = location.getLongitude();
		// The coordinates are saved first, so the activity's handler already sees them.
		activity.onLocation(location);
	}
}
