package com.gartavex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 切换城市：省份列表，展开省份后是它的城市。点一个城市或当前城市，返回结果码 1，带 province 和 city。
 * Extras in: "city" (the current city), "province", and "filter" (true keeps only the cities the
 * violation query supports).
 */
public class CityChangeAct extends BaseAct {
	ProgressDialog progressDialog;
	CityListAdapter adapter;
	boolean filterEnabled = false;
	/** The group whose cities are being requested. */
	int groupIndex = 0;
	/** One map per group, key "province". */
	List<Map<String, String>> provinces = new ArrayList<Map<String, String>>();
	/** The cities of each group, key "city"; empty until the group is opened. */
	List<List<Map<String, String>>> cities = new ArrayList<List<Map<String, String>>>();
	String currentProvince;
	TextView cityText;
	private ExpandableListView listView;

	private ResultCallback requestCallback = new CityChangeResultListener(this);

	/**
	 * Fills the groups from the stored provinces, each without cities yet.
	 */
	@SuppressWarnings("unchecked")
	final void loadProvinces() {
		provinces.clear();
		cities.clear();
		List<Map<String, String>> stored = App.dataManager.listProvinces();
		for (Map<String, String> province : stored) {
			provinces.add(province);
			cities.add(new ArrayList<Map<String, String>>());
		}
	}

	/**
	 * Shows the stored cities of the province in the group, or requests them when none are stored;
	 * the result listener then fills the group at groupIndex.
	 */
	@SuppressWarnings("unchecked")
	final void loadCities(String province, int group) {
		groupIndex = group;
		List<Map<String, String>> stored = App.dataManager.getCities(province, filterEnabled);
		if (!stored.isEmpty()) {
			updateCityGroup(this, group, stored);
		} else {
			showProgress();
			ParamMap paramMap = new ParamMap();
			paramMap.setType(RequestType.Get_City);
			paramMap.putParam("province", province);
			new RequestTask(this, requestCallback).execute(paramMap);
		}
	}

	// 填充省份下的城市并展开
	static void updateCityGroup(CityChangeAct act, int group, List<Map<String, String>> list) {
		act.cities.set(group, list);
		act.adapter.notifyDataSetChanged();
		act.listView.expandGroup(group);
	}

	final void returnResult(String province, String city) {
		Intent data = new Intent();
		data.putExtra("province", province);
		data.putExtra("city", city);
		setResult(1, data);
		finish();
	}

	private void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("数据加载中...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_change);
		setTitle(R.string.title_city_change);

		Intent intent = getIntent();
		filterEnabled = intent.getBooleanExtra("filter", false);
		currentProvince = intent.getStringExtra("province");

		// Set as a plain String: the confirm listener casts the text back to String.
		cityText = (TextView) findViewById(R.id.cityText);
		cityText.setText(intent.getStringExtra("city"));
		cityText.setOnClickListener(new CityConfirmClickListener(this));

		listView = (ExpandableListView) findViewById(R.id.expandableListView);
		adapter = new CityListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new CityGroupClickListener(this));
		listView.setOnChildClickListener(new CityChildClickListener(this));

		loadProvinces();
		adapter.notifyDataSetChanged();
		if (provinces.isEmpty()) {
			showProgress();
			ParamMap paramMap = new ParamMap();
			paramMap.setType(RequestType.Get_Province);
			new RequestTask(this, requestCallback).execute(paramMap);
		}
	}
}
