/*
 * Shows the deals list for one city and keeps it in step with the server. The city is the button
 * text, seeded from preferences in onCreate, replaced by location fixes until the user picks one,
 * and falling back to a fixed default when empty. reloadList fills DataStore.items and
 * DataStore.itemsById from locally stored merchants for that city. Static helpers taking the
 * activity expose refresh, paging, merging into DataStore with mergeItems, and display through
 * filterAndShowList. onNewIntent handles push-service bind results, login, messages and
 * notification taps.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartavex.R;
import com.baidu.android.common.logging.Log;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.fentaro.ui.MainAct;
import com.gartavex.adapter.EvaluationListAdapter;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.DataStore;
import com.gartavex.data.Merchant;
import com.gartavex.update.UpdateChecker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠
 *
 */
public class DealMainAct extends MainAct {

	/**
	 * Pull-to-refresh wrapper; its inner ListView is dealListView, which holds the adapter.
	 */
	PullToRefreshListView listView;
	private ListView dealListView;
	/**
	 * Null until reloadList creates it; filterAndShowList needs it, so reloadList must run first,
	 * as onCreate does.
	 */
	EvaluationListAdapter adapter = null;
	
	View loadingView;
	View emptyView;

	private Button cityButton;
	/**
	 * Set only when a city comes back from the picker in onActivityResult; after that, location
	 * fixes no longer rename the city or trigger refreshes.
	 */
	boolean cityManuallySet = false;

	private View.OnClickListener clickListener = new MainMenuClickListener(this);

	ResultCallback responseListener = new MerchantListResultListener(this);
	
	PopupWindow popupWindow;
	
	Date lastRefreshDate;
	
	/**
	 * Asks for up to 10 merchants for the shown city, with a fixed category string, order 0, and
	 * lastCheckTime as "time". requestMore sends the same fields under another request type, and
	 * both pass responseListener as the callback.
	 */
	private void requestRefresh(long lastCheckTime) {
		ParamMap paramMap = new ParamMap();
		paramMap.setType(RequestType.Get_Merchant_Reflash);
		paramMap.putParam("city", getCityName());
		paramMap.putParam("sort", "汽车");
		paramMap.putParam("count", 10);
		paramMap.putParam("time", lastCheckTime);
		paramMap.putParam("order", 0);
		new RequestTask(this, responseListener).execute(paramMap);
	}

	/**
	 * Hides whichever of the list, loading and empty views is not the argument, then shows the
	 * argument if it is not already visible. Afterwards exactly one of the three shows, or none if
	 * another view was passed.
	 */
	private void showOnlyView(View view) {
		if(view!=listView){
			listView.setVisibility(View.GONE);
		}
		if(view!=loadingView){
			loadingView.setVisibility(View.GONE);
		}
		if(view!=emptyView){
			emptyView.setVisibility(View.GONE);
		}
		if(view.getVisibility()!=View.VISIBLE){
			view.setVisibility(View.VISIBLE);
		}
	}

	static void startRefresh(DealMainAct act, long lastCheckTime) {
		act.requestRefresh(lastCheckTime);
	}

	static void showView(DealMainAct act, View view) {
		act.showOnlyView(view);
	}

	static void showList(DealMainAct act, List<Merchant> list) {
		act.filterAndShowList(list);
	}

	/**
	 * Showing the button also hides the tv_deal_city label, so the city control appears only once
	 * a name has been set.
	 */
	private void setCityName(String name) {
		cityButton.setText(name);
		cityButton.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_deal_city).setVisibility(View.GONE);
		App.log("setDefaultCityName-->" + name);
	}
	
	/**
	 * Matching is exact string equality between the shown city and area, so a city shown as 深圳
	 * keeps only items whose area is exactly 深圳. An empty result still shows the list view, not
	 * the empty view.
	 */
	private void filterAndShowList(List<Merchant> list) {
		String cityName = getCityName();
		List<Merchant> items = new ArrayList<Merchant>();
		for (Merchant item: list) {
			if (cityName.equals(item.area)) {
				items.add(item);
			}
		}
		adapter.setList(items);
		showOnlyView(listView);
	}
	
	/**
	 * DataStore.items and DataStore.itemsById must hold the same entries. A refresh empties both
	 * first; new items are appended in the order they arrive, so the server's newest-first pages
	 * stay newest first. A code already present is replaced at its old position.
	 */
	static void mergeItems(List<Merchant> list, boolean refresh) {
		// The isEmpty checks only skip clearing a collection that is already empty; a refresh
		// always starts from empty collections.
		if (refresh && !DataStore.items.isEmpty()) {
			DataStore.items.clear();
		}
		if (refresh && !DataStore.itemsById.isEmpty()) {
			DataStore.itemsById.clear();
		}
		// Without refresh, items [A, B] merged with [B2, C], where B2 has B's code, become [A, B2,
		// C].
		for (Merchant item : list) {
			App.log("code-->" + item.code);
			if (DataStore.itemsById.containsKey(item.code)) {
				// 已存在的条目原位替换
				Merchant old = (Merchant) DataStore.itemsById.get(item.code);
				DataStore.itemsById.put(item.code, item);
				// The old entry's position is found by looking up in items the object itemsById
				// returned, which relies on both collections holding the same entries.
				int pos = DataStore.items.indexOf(old);
				DataStore.items.set(pos, item);
				App.log("pos-->" + pos);
			} else {
				DataStore.itemsById.put(item.code, item);
				DataStore.items.add(item);
			}
		}
	}
	
	static void requestMore(DealMainAct act, long lastCheckTime) {
		ParamMap paramMap = new ParamMap();
		paramMap.setType(RequestType.Get_Merchant_More);
		paramMap.putParam("city", act.getCityName());
		paramMap.putParam("sort", "汽车");
		paramMap.putParam("count", 10);
		paramMap.putParam("time", lastCheckTime);
		paramMap.putParam("order", 0);
		new RequestTask(act, act.responseListener).execute(paramMap);
	}
	
	/**
	 * Returns the current time plus 10,000,000 ms, about 2 h 47 min ahead; the refresh calls in
	 * this class pass it as the "time" value.
	 */
	public static long getRefreshCutoff(){
		return new Date().getTime()+10000000L;
	}
	
	/**
	 * Returns the smallest updateTime in DataStore.items, or the current time when the list is
	 * empty. For example, updateTimes 500, 300 and 700 give 300.
	 */
	public static long getEarliestTime(){
		long earliest = new Date().getTime();
		if(DataStore.items.size()>0){
			earliest = ((Merchant) DataStore.items.get(0)).updateTime;
			for(Merchant m:(List<Merchant>) DataStore.items){
				if(m.updateTime<earliest)earliest = m.updateTime;
			}
		}
		return earliest;
	}
	
	/**
	 * Replaces the adapter and both DataStore collections with the stored merchants whose area
	 * equals the current city, so the city button must already hold the wanted name. With no match
	 * it shows the loading view instead of an empty list.
	 */
	private void reloadList() {
		adapter = new EvaluationListAdapter(this);
		dealListView.setAdapter(adapter);
		
		List<Merchant> list = App.dataManager.getMerchantsByCity(this.getCityName());
		
		DataStore.items.clear();
		DataStore.itemsById.clear();
		
		String cityName = this.getCityName();
		for (Merchant merchant: list) {
			if(cityName.equals(merchant.area)){
				DataStore.items.add(merchant);
				DataStore.itemsById.put(merchant.code, merchant);
			}
		}
		
		if (DataStore.items.size() > 0) {
			filterAndShowList(DataStore.items);
		} else {
			showOnlyView(loadingView);
		}
	}

	final String getCityName() {
		// An empty or null button text falls back to the fixed default city.
		String name = (String) cityButton.getText();
		if (name == null || "".equals(name))
			name = "深圳";
		return name;
	}
	
	@Override
	public final void onLocation(BDLocation location) {
		// Every 市 character is removed from the located city name, so 深圳市 becomes 深圳, the form the
		// button and the area comparisons use.
		String cityName = location.getCity().replace("市", "");
		// Read before setCityName below, so the check at the end compares the previously shown
		// city with the new fix.
		String shownCity = getCityName();
		
		if(!this.cityManuallySet){
			setCityName(cityName);
		}
		String address = location.getAddrStr();
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		// The coordinates are written to App's static fields on every fix, whatever the preference
		// flag says.
		App.latitude = lat;
		App.longitude = lng;
		// While the "ok" preference is false, the address, city and coordinates are saved, the
		// coordinates formatted with %f to six decimals, and App.instance.updateLocation is
		// called.
		boolean ok = App.preferences.getBoolean("ok", false);
		if (!ok) {
			SharedPreferences.Editor editor = App.preferences.edit();
			editor.putString("address", address);
			editor.putString("city", cityName);
			editor.putString("lat", String.format("%f", lat));
			editor.putString("lng", String.format("%f", lng));
			editor.putBoolean("ok", false);
			editor.commit();

			App.instance.updateLocation();
		}
		// Deals reload only until the first have loaded, or when the fix names another city.
		if(!cityManuallySet && (lastRefreshDate == null || !cityName.equals(shownCity))){
			requestRefresh(getRefreshCutoff());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		App.log("requestCode-->" + requestCode + " resultCode-->" + resultCode);
		// Only result code 1 is handled, and it must carry the chosen city in the "city" extra;
		// other result codes are ignored.
		switch (resultCode) {
		case 1: {
			final String city = data.getStringExtra("city");
			// Captured before setCityName, so the reload and refresh happen only when the picked
			// city differs from the one shown.
			final String defcity = getCityName();
			App.log("defcity-->"+defcity);
			setCityName(data.getStringExtra("city"));
			if(!defcity.equals(city)){
				reloadList();
				requestRefresh(getRefreshCutoff());
			}
			// Set even when the city is unchanged, so any pick stops later location fixes from
			// overriding the city.
			this.cityManuallySet  = true;
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_deal);

		setUpSlidingMenu();
		
		loadingView = findViewById(R.id.loadingPanel);
		loadingView.setVisibility(View.VISIBLE);
		
		emptyView = findViewById(R.id.emptyPanel);
		emptyView.setVisibility(View.GONE);
		((TextView)emptyView.findViewById(R.id.retryLabel)).setText("暂无数据");
		((TextView)emptyView.findViewById(R.id.refreshLabel)).setText("点击加载");
		emptyView.setOnClickListener(new RefreshClickListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.deal_list);
		listView.setVisibility(View.GONE);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnLastItemVisibleListener(new LoadMoreListener(this));
		dealListView = (ListView) listView.getRefreshableView();

		dealListView.setOnItemClickListener(new MerchantItemClickListener(this));

		cityButton = (Button) findViewById(R.id.deal_city);
		cityButton.setOnClickListener(clickListener);
		// The button stays hidden until setCityName gives it a name.
		cityButton.setVisibility(View.GONE);

		findViewById(R.id.tv_deal_city).setOnClickListener(clickListener);
		findViewById(R.id.btn_menu).setOnClickListener(clickListener);
		findViewById(R.id.btn_search).setOnClickListener(clickListener);
		findViewById(R.id.main_menu_homepage).setOnClickListener(clickListener);
		findViewById(R.id.main_menu_mine).setOnClickListener(clickListener);

		// The "city" preference is the one onLocation saves; the first launch uses the fixed
		// default.
		String cityName = App.preferences.getString("city", "深圳");
		setCityName(cityName);

		// Runs after setCityName because reloadList filters by the button text.
		reloadList();
		
		UpdateChecker.init(this);
		UpdateChecker checker = UpdateChecker.getInstance();
		checker.suppressUpToDateToast();
		checker.checkUpdate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		String action = intent.getAction();
		App.log("Activity action-->"+action);
		if ("bccsclient.action.RESPONSE".equals(action)) {// 处理绑定等方法的返回数据
			String method = intent.getStringExtra("method");
			if ("method_bind".equals(method)) {
				// 返回码
				int errorCode = intent.getIntExtra("errcode", 0);
				String content = "";
				if (errorCode == 0) {
					String responseString = intent.getStringExtra("content");
					String channelId = "";
					String userId = "";
					String appid = "";
					try {
						// If parsing fails partway, the values read before the failure are kept
						// and the rest stay empty; all three are still saved.
						JSONObject jsonContent = new JSONObject(responseString);
						JSONObject params = jsonContent.getJSONObject("response_params");
						appid = params.getString("appid");
						channelId = params.getString("channel_id");
						userId = params.getString("user_id");
					} catch (JSONException e) {
						Log.d("PushMessageReceiver", "Parse bind json infos error: " + e);
					}
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("appid", appid);
					editor.putString("channel_id", channelId);
					editor.putString("user_id", userId);
					editor.commit();

					content = "Bind Success";
				} else {
					content = "Bind Fail, Error Code: " + errorCode;
				}
				
				App.log("update channel token-----!"  + content );
			}
		} else if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {// 需要用access token执行的方法
			String accessToken = intent.getStringExtra("access_token");
			PushManager.startWork(getApplicationContext(), 1, accessToken);
		} else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {// 处理服务器返回的消息
			String message = intent.getStringExtra("message");
			App.log("Receive message from server:\n\t" + message );
			// 解析完整的消息数据
			try {
				// Valid JSON is re-indented with four spaces for the toast; otherwise the raw text
				// is shown.
				message = new JSONObject(message).toString(4);
			} catch (JSONException e) {
				App.log("Parse message json exception.");
			}
			
			App.showToast(message);
		}else if("bccsclient.action.NotiftOnClick".equals(action)){
			String title = intent.getStringExtra("Notification_title");
			String message = intent.getStringExtra("Notification_content");
			// 创建一个PopupWindow对象
			View contentView = getLayoutInflater().inflate(R.layout.popup_confirm, null);
			// MATCH_PARENT for width and height fills the parent; true makes the popup focusable so it
			// receives key events.
			PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			popupWindow.update();
			((TextView)contentView.findViewById(R.id.popup_title)).setText(title);
			TextView contentTextView = (TextView)contentView.findViewById(R.id.popup_text);
			contentTextView.setText(message);
			contentTextView.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.popup_extra_text).setVisibility(View.VISIBLE);
			// One listener instance, built with this popup, is attached to the background and to
			// both buttons, so all three taps are handled alike.
			View.OnClickListener clickListener = new DismissPopupClickListener(this, popupWindow);
			View backgroundView =  contentView.findViewById(R.id.popup_background);
			backgroundView.setOnClickListener(clickListener);
			backgroundView.setOnKeyListener(new PopupBackKeyListener(this, popupWindow));
			Button leftButton = (Button) contentView.findViewById(R.id.popup_negative_button);
			leftButton.setText("取消");
			leftButton.setOnClickListener(clickListener);
			Button rightButton = (Button) contentView.findViewById(R.id.popup_positive_button);
			rightButton.setText("确定");
			rightButton.setOnClickListener(clickListener);
		} else {
			App.log("Activity normally start!");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshCarInfo();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
