// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. There is no location
// service here: the current fix is set by the app's start or by a test with setFix. A started
// client delivers that fix to its listeners, and again each time a new fix is set while it runs.
// Delivery is posted to the main looper, where the SDK's callbacks arrive.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static final List<LocationClient> running = new ArrayList<LocationClient>();
	private static BDLocation fix;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;

	/** The context would bind the SDK's service; the stand-in has none to bind. */
	public LocationClient(Context context) {
	}

	/** Sets the current fix and hands it to every started client. */
	public static void setFix(BDLocation location) {
		List<LocationClient> clients;
		synchronized (running) {
			fix = location;
			clients = new ArrayList<LocationClient>(running);
		}
		for (LocationClient client : clients) {
			client.deliver(location);
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		synchronized (running) {
			return running.contains(this);
		}
	}

	public void start() {
		BDLocation current;
		synchronized (running) {
			if (running.contains(this)) {
				return;
			}
			running.add(this);
			current = fix;
		}
		deliver(current);
	}

	public void stop() {
		synchronized (running) {
			running.remove(this);
		}
	}

	private void deliver(final BDLocation location) {
		if (location == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isStarted()) {
					return;
				}
				List<BDLocationListener> targets;
				synchronized (listeners) {
					targets = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
