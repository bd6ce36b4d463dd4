package com.gartavex.baidu.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;

/**
 * Passes each fix from the Baidu client to every listener registered with the manager.
 */
final class LocationClientListener implements BDLocationListener {
	final LocationManager manager;

	LocationClientListener(LocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		// A copy taken under the lock lets a listener add or remove listeners while it is called.
		ArrayList copy;
		synchronized (manager.listeners) {
			copy = new ArrayList(manager.listeners);
		}
		for (Object listener : copy) {
			((LocationListener) listener).onLocation(location);
		}
	}
}
