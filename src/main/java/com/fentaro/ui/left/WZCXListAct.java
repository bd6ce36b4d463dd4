/*
 * Lists the stored traffic violations for the saved plate number, newest date first, with a header
 * row inserted before each new date. Pulling the list starts a network query through
 * WzcxRefreshListener, and its reply reaches callback. Parsed records are saved there and
 * announced by a broadcast, which RefreshReceiver turns into a reload. onResume also reloads from
 * storage, so the screen reflects changes made on the settings screen. progressDialog is created
 * by the refresh listener and dismissed by the result listener.
 */
package com.fentaro.ui.left;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;

import com.gartavex.R;
import com.gartavex.adapter.HistoryListAdapter;
import com.gartavex.api.ResultCallback;
import com.gartavex.ui.App;
import com.gartavex.ui.BaseAct;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WZCXListAct extends BaseAct {

	PullToRefreshListView refreshListView;
	private ListView listView;
	private HistoryListAdapter adapter;
	/**
	 * Rebuilt on each refreshList; its maps are also the content rows handed to the adapter, which
	 * is why they gain an itemtype key.
	 */
	private List records = new ArrayList();
	ProgressDialog progressDialog;

	/**
	 * Registered in onCreate and unregistered in onDestroy; that pairing has to stay or the
	 * receiver leaks with the activity.
	 */
	private BroadcastReceiver receiver = new RefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wzcx_list);
		setTitle("违章列表");
		setRightTitleButton("修改");
		Button btn = (Button) findViewById(R.id.refreshBtn);
		btn.setOnClickListener(new OpenWzcxClickListener(this));
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		listView = refreshListView.getRefreshableView();
		adapter = new HistoryListAdapter(this);
		listView.setAdapter(adapter);
		refreshListView
				.setOnRefreshListener(new WzcxRefreshListener(this));
		
		// 接收广播
		IntentFilter filter = new IntentFilter("com.wzinfo.message");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// force is false here, so an empty store leaves whatever the adapter last showed.
		refreshList(false);
	}

	/**
	 * Reads the violations for the saved plate, sorts them with DateComparator and puts header
	 * maps between dates: sorted dates A, A, B become header A, row, row, header B, row.
	 */
	public final void refreshList(boolean force) {
		String cardNo = App.preferences.getString("carno", "");
		records.clear();
		records.addAll(App.dataManager.getViolations(cardNo));
		Collections.sort(records, new DateComparator(this));
		String date = "";
		if (force || records.size() != 0) {
			List list = new ArrayList();
			Map map;
			for (Iterator iterator = records.iterator(); iterator
					.hasNext(); list.add(map)) {
				map = (Map) iterator.next();
				String recordDate = (String) map.get("date");
				if (!date.equals(recordDate)) {
					Map header = new HashMap();
					header.put("itemtype", "title");
					header.put("date", recordDate);
					date = recordDate;
					list.add(header);
				}
				map.put("itemtype", "content");
			}
			adapter.setList(list);
		}	
	}
	
	/**
	 * WzcxRefreshListener passes this to each RequestTask it starts.
	 */
	ResultCallback callback = new WzcxListResultListener(this);

	/**
	 * Parses the violation API reply into one map per violation, each tagged with the top-level
	 * plate number under carno. Records are read only when resultcode is the string "200", and any
	 * other code yields an empty list. Absent or null fields are left out of the map.
	 */
	static List parseWzList(String json) {
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			String reason = "";
			String resultcode = "";
			JSONObject result_object = null;
			JSONArray result_array = null;
			if (!object.isNull("resultcode"))
				resultcode = object.getString("resultcode");
			if (!object.isNull("reason"))
				reason = object.getString("reason");
			if ("200".equals(resultcode)) {
				if (!object.isNull("result"))
					result_object = object.getJSONObject("result");
				if (result_object != null) {
					String hphm = "";
					Map map = null;
					if (!result_object.isNull("hphm"))
						hphm = result_object.getString("hphm");
					if (!result_object.isNull("lists"))
						result_array = result_object.getJSONArray("lists");
					if (result_array != null)
						for (int i = 0; i < result_array.length(); i++) {
							map = new HashMap();
							// The outer result object is no longer needed once hphm and lists have
							// been read, so the variable is reused for each element.
							result_object = result_array.getJSONObject(i);
							map.put("carno", hphm);
							if (!result_object.isNull("date"))
								map.put("date", result_object.getString("date"));
							if (!result_object.isNull("area"))
								map.put("area", result_object.getString("area"));
							if (!result_object.isNull("act"))
								map.put("act", result_object.getString("act"));
							if (!result_object.isNull("code"))
								map.put("code", result_object.getString("code"));
							if (!result_object.isNull("fen"))
								map.put("fen", result_object.getString("fen"));
							if (!result_object.isNull("money"))
								map.put("money", result_object.getString("money"));
							if (!result_object.isNull("handled"))
								map.put("handled", result_object.getString("handled"));
							list.add(map);
						}
				}
			}
			// Any non-empty reason is toasted, whatever the result code.
			if (!TextUtils.isEmpty(reason))
				App.showToast(reason);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
