/*
 * Shows one store passed in the data extra: its name, address and distance, plus a map on which a
 * driving route is searched from the device's stored position to the store. The flag extra picks
 * the title and the address label. Without data the activity shows a toast and finishes. The
 * MapView receives the activity's pause, resume, destroy and state save and restore callbacks.
 */
package com.fentaro.ui.left;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartavex.data.RecordInfo;
import com.gartavex.ui.App;
import com.gartavex.ui.BaseAct;

import java.text.DecimalFormat;

public class WYXCDetailAct extends BaseAct {
	private MKSearch mapSearch;
	private boolean showFlag = false;
	private RecordInfo storeInfo;
	MapView mapView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_store_detail);
		
		TextView addressLabel = (TextView) findViewById(R.id.detail_store_address_label);
		
		Intent intent = getIntent();
		this.showFlag = intent.getBooleanExtra("flag", false);
		// This is null when the caller put no data extra, and that case is handled below.
		storeInfo = (RecordInfo) intent.getSerializableExtra("data");
		
		if (showFlag) {
			addressLabel.setText(R.string.wy_map_detail_title);
			setTitle(R.string.menu_btn_wy);
		} else {
			addressLabel.setText(R.string.ydt_map_detail_title);
			setTitle(R.string.menu_btn_ydt);
		}
		
		TextView addressText = (TextView) findViewById(R.id.detail_store_address_text);
		TextView nameText = (TextView) findViewById(R.id.detail_store_name_text);
		TextView distanceText = (TextView) findViewById(R.id.detail_store_distance_text);
		
		// Looked up before the data check, so the lifecycle methods have a view to forward to even
		// when the activity finishes at once.
		mapView = (MapView) findViewById(R.id.map);
		// finish() does not return from onCreate, so the rest of the setup sits in the else
		// branch.
		if (storeInfo == null) {
			App.showToast("数据出错");
			finish();
		} else {
			addressText.setText(storeInfo.address);
			nameText.setText(storeInfo.name);
			// score is shown as kilometres with at most two decimals, so 1.5 shows "1.5km" and 2.0
			// shows "2km".
			distanceText.setText(new DecimalFormat("0.##").format(storeInfo.score) + "km");
			if (TextUtils.isEmpty(distanceText.getText())) {
				View distanceLabel = findViewById(R.id.detail_store_distance_label);
				View distanceLabelPrev = findViewById(R.id.detail_store_distance_label_prev);
				distanceLabel.setVisibility(View.GONE);
				distanceLabelPrev.setVisibility(View.GONE);
			}
			
			mapView.setBuiltInZoomControls(false);
			mapView.getController().setZoom(16.0f);
			mapView.getController().enableClick(true);
			
			this.mapSearch = new MKSearch();
			this.mapSearch.setDrivingPolicy(1);
			this.mapSearch.init(App.mapManager, new RouteSearchListener(this));
			
			MKPlanNode start = new MKPlanNode();
			// This is the same scaling as in WYXCAct: degrees times 1,000,000, truncated to int.
			int x = (int) (App.latitude * 1E6);
			int y = (int) (App.longitude * 1E6);
			App.log("startX.." + x);
			App.log("startY.." + y);
			start.pt = new GeoPoint(x, y);
			
			MKPlanNode end = new MKPlanNode();
			// The store's count and index fields supply the destination's two coordinates, in the
			// same order as start.pt.
			end.pt = new GeoPoint(storeInfo.count, storeInfo.index);
			
			// Only start and end nodes are passed, and the outcome is delivered to
			// RouteSearchListener.
			mapSearch.drivingSearch(null, start, null, end);
		}
	}
	
	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	
}
