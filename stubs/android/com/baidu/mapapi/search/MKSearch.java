// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.MKSearch. There is no search server:
// nearby searches answer from the places the app's start or a test gave to addPlace, and a
// driving search answers one straight route between its two points. Results reach the listener
// on the main looper, as the SDK's do.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKSearch {
	/** The SDK's error code for a search that found nothing. */
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	private static final double EARTH_RADIUS = 6371000D;
	private static final List<MKPoiInfo> places = new ArrayList<MKPoiInfo>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private int drivingPolicy;

	/** Adds a place that nearby searches can find. */
	public static void addPlace(MKPoiInfo place) {
		synchronized (places) {
			places.add(place);
		}
	}

	/** Forgets every place added so far. */
	public static void clearPlaces() {
		synchronized (places) {
			places.clear();
		}
	}

	/** Fails without a manager, as the SDK does; searches then return -1. */
	public boolean init(BMapManager manager, MKSearchListener listener) {
		if (manager == null || listener == null) {
			return false;
		}
		this.listener = listener;
		return true;
	}

	/** A straight route is the same under every policy; the policy is only kept. */
	public int setDrivingPolicy(int policy) {
		drivingPolicy = policy;
		return 0;
	}

	/** Places whose name or address holds the key, within radius metres of center. */
	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		if (listener == null) {
			return -1;
		}
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		synchronized (places) {
			for (MKPoiInfo place : places) {
				boolean named = (place.name != null && place.name.contains(key))
						|| (place.address != null && place.address.contains(key));
				if (named && distance(center, place.pt) <= radius) {
					found.add(place);
				}
			}
		}
		final MKSearchListener target = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Type 0 is the SDK's plain POI list.
				if (found.isEmpty()) {
					target.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND);
				} else {
					target.onGetPoiResult(new MKPoiResult(found), 0, 0);
				}
			}
		});
		return 0;
	}

	/** Cities are not needed: the nodes' points are used. */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null) {
			return -1;
		}
		final MKSearchListener target = listener;
		MKRoute route = new MKRoute(start.pt, end.pt, (int) Math.round(distance(start.pt, end.pt)));
		final MKDrivingRouteResult result = new MKDrivingRouteResult(start, end, new MKPlan(route));
		handler.post(new Runnable() {
			@Override
			public void run() {
				target.onGetDrivingRouteResult(result, 0);
			}
		});
		return 0;
	}

	/** Great-circle distance in metres between two points given in microdegrees. */
	private static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
