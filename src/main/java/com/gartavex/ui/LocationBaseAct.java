/*
 * Base for activities that receive location fixes. It registers one listener with the shared
 * LocationManager in onCreate, removes it in onDestroy, and calls start on each onResume.
 * Subclasses implement onLocation to handle a fix.
 */
package com.gartavex.ui;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.gartavex.baidu.location.LocationListener;
import com.gartavex.baidu.location.LocationManager;

public abstract class LocationBaseAct extends BaseAct {

	public abstract void onLocation(BDLocation location);
	
	private LocationListener locationListener = new LocationCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationManager locationManager = LocationManager.getInstance();
		locationManager.addListener(locationListener);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocationManager.getInstance().removeListener(locationListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		LocationManager.getInstance().start();
	}
}
