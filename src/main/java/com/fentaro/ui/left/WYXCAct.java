/*
 * Lists places found by a nearby search around the device's stored position. onCreate reads the
 * flag extra to pick both the title and the search keyword, then connects the map search to
 * PoiSearchListener. It starts the list hidden with its adapter and item listener attached, and
 * then runs the first search. The list, adapter, progress dialog and result list are
 * package-visible so this package's listener classes can reach them.
 */
package com.fentaro.ui.left;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gartavex.adapter.StoreListAdapter;
import com.gartavex.ui.App;
import com.gartavex.ui.BaseAct;

import java.util.ArrayList;
import java.util.List;

public class WYXCAct extends BaseAct {
	
	ListView listView;
	boolean showFlag = false;
	StoreListAdapter poiAdapter;
	ProgressDialog progressDialog;
	List poiResults = new ArrayList();
	private MKSearch mapSearch;
	
	/**
	 * Opens a progress dialog that touches outside cannot dismiss, then searches around App's
	 * position. The degrees are scaled to the integers GeoPoint takes, so latitude 22.5 becomes
	 * 22500000. The radius is parsed from a string resource, which must hold a plain integer.
	 */
	public final void searchNearby(String keyword) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.search_nearby_stores));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		GeoPoint ownPoint = new GeoPoint((int) (App.latitude * 1E6), (int) (App.longitude * 1E6));
		this.mapSearch.poiSearchNearBy(keyword, ownPoint, Integer.parseInt(getString(R.string.map_search_radius)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_store__search);
		
		this.showFlag = getIntent().getBooleanExtra("flag", false);
		if (this.showFlag) setTitle(R.string.menu_btn_wy);
		else setTitle(R.string.menu_btn_ydt);
		
		findViewById(R.id.btn_search_store).setOnClickListener(new SearchClickListener(this));

		// Must be set up before searchNearby runs at the end of onCreate, since that method uses
		// mapSearch.
		mapSearch = new MKSearch();
		mapSearch.init(App.mapManager, new PoiSearchListener(this));
		
		poiAdapter = new StoreListAdapter(this);
		listView = (ListView) findViewById(R.id.list_store);
		listView.setVisibility(View.GONE);
		listView.setAdapter(poiAdapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		if (this.showFlag) searchNearby(getString(R.string.search_keyword_wy));
		else searchNearby(getString(R.string.search_keyword_ydt));
	}
}
