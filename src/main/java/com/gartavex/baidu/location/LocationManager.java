/*
 * Lazily created singleton that wraps one Baidu LocationClient and keeps a list of
 * LocationListener subscribers. init must run before start or stop, since both use the client it
 * creates. The client reports back through a LocationClientListener built with this manager.
 */
package com.gartavex.baidu.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

public final class LocationManager {

	LocationClient client = null;
	/**
	 * Raw list guarded by its own lock in addListener and removeListener.
	 */
	ArrayList listeners = new ArrayList();
	private static LocationManager instance = null;

	private LocationManager() {

	}

	public static LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}

	public void addListener(LocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void init(Context context) {
		client = new LocationClient(context);
		client.registerLocationListener(new LocationClientListener(this));

		LocationClientOption option = new LocationClientOption();
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setPriority(LocationClientOption.GpsFirst);// 设置GPS优先
		// Scan span of 1000 * 60 * 1 = 60000 ms, one request per minute.
		option.setScanSpan(1000 * 60 * 1);
		client.setLocOption(option);
	}

	public void removeListener(LocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Checks isStarted first, so repeated start or stop calls do nothing; both lock this manager.
	 */
	public synchronized void start() {
		if (!client.isStarted()) {
			client.start();
		}
	}

	public synchronized void stop() {
		if (client.isStarted()) {
			client.stop();
		}
	}

}
