/*
 * Shows one store on a Baidu map and asks the map SDK for a driving route to it from the position
 * held in App.latitude and App.longitude. onCreate reads the Company extra, then centres and zooms
 * the map. It wires the call and locate buttons to a single CompanyClickListener and starts a
 * driving search whose result is handled by RouteSearchListener. The activity's pause, resume and
 * destroy are passed on to the MapView.
 */
package com.gartavex.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartavex.R;
import com.gartavex.data.Company;

/**
 * A store on the map, with the driving route from the user's position to it. Needs the
 * "company" extra.
 */
public class CompanyAct extends BaseAct {
	Company company;
	MapView mapView;
	/** The store's point, which the map centres on. */
	GeoPoint center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_company);
		company = (Company) getIntent().getSerializableExtra("company");
		setTitle(company.name);

		// GeoPoint takes integer microdegrees: a latitude of 22.5431 becomes 22543100, and the int
		// cast drops anything beyond six decimals.
		center = new GeoPoint((int) (company.lat * 1E6), (int) (company.lng * 1E6));
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.getController().setZoom(14.0f);
		mapView.getController().animateTo(center);

		View.OnClickListener clickListener = new CompanyClickListener(this);
		findViewById(R.id.btn_call).setOnClickListener(clickListener);
		findViewById(R.id.btn_locate).setOnClickListener(clickListener);

		MKPlanNode start = new MKPlanNode();
		start.pt = new GeoPoint((int) (App.latitude * 1E6), (int) (App.longitude * 1E6));
		MKPlanNode end = new MKPlanNode();
		end.pt = center;
		MKSearch search = new MKSearch();
		search.init(App.mapManager, new RouteSearchListener(this));
		search.drivingSearch(null, start, null, end);
	}

	@Override
	protected void onPause() {
		// The map is paused, and in onDestroy destroyed, before the super call, while the activity
		// is still fully alive.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}
}
