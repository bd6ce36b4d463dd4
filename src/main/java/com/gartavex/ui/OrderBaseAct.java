/*
 * Base for order list screens. Each screen holds a pull-to-refresh list of CacheEntry rows built
 * from Order objects, plus a loading view and an empty view, and showOnly keeps one of the three
 * visible. Subclasses choose the orders shown through getOrderType. loadOrders sends paged
 * requests whose results go to OrderListResultListener, and showOrders filters each batch by
 * state1 and appends it to the adapter. onCreate seeds DataStore.history and historyById from the
 * data manager; mergeHistory rebuilds them and getEarliestTime reads them. selectedItems and each
 * entry's selected flag are kept in step by toggleSelection, selectAll, cancelEdit and
 * deleteSelected.
 */
package com.gartavex.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.adapter.ListBaseAdapter;
import com.gartavex.adapter.OrderListAdapter;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.CacheEntry;
import com.gartavex.data.DataStore;
import com.gartavex.data.Merchant;
import com.gartavex.data.Order;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 订单列表页面，带刷新功能
 */
public abstract class OrderBaseAct extends BaseAct{
	/**
	 * showOrders adds orders only for TYPE_CURRENT (state1 1) and TYPE_HISTORY (state1 2);
	 * TYPE_ALL matches neither branch there.
	 */
	public static int TYPE_CURRENT = 0;
	public static int TYPE_HISTORY = 1;
	public static int TYPE_ALL = 2;
	
	public abstract int getOrderType();
	
	protected View loadingView;
	protected View emptyView;
	protected PullToRefreshListView pullListView;
	protected ListView listView;
	protected ListBaseAdapter orderAdapter;
	/**
	 * Holds the same CacheEntry objects as the adapter list, so deleteSelected can remove them
	 * from that list by equality.
	 */
	protected List selectedItems = new ArrayList();
	protected View editBar;
	protected TextView selectedCountText;
	PopupWindow deletePopup;
	
	// 退出编辑模式并清除所有选中项
	static void cancelEdit(OrderBaseAct act) {
		if (act.deletePopup != null) {
			act.deletePopup.dismiss();
		}
		// The selected flags are reset through selectedItems before the redraw, and the list is
		// emptied only afterwards, because clearing it first would leave the rows still marked.
		act.setEditMode(false);
		Iterator iter = act.selectedItems.iterator();
		while (iter.hasNext()) {
			((CacheEntry) iter.next()).selected = false;
		}
		act.orderAdapter.notifyDataSetChanged();
		act.selectedItems.clear();
	}
	
	// 按页面类型筛选订单并追加到列表
	static void showOrders(OrderBaseAct act, List orders) {
		// Orders with no merchant in DataStore.itemsById get an empty imageUrl. For example, a
		// batch with state1 values 1, 2 and 1 on a TYPE_CURRENT page keeps the first and third.
		if (orders != null && !orders.isEmpty()) {
			List entries = new ArrayList();
			for (Order order : (List<Order>) orders) {
				CacheEntry entry = new CacheEntry();
				entry.order = order;
				entry.selected = false;
				entry.imageUrl = "";
				Merchant merchant = (Merchant) DataStore.itemsById.get(order.codeMerchant);
				if (merchant != null) {
					entry.imageUrl = merchant.imageUrl;
				}
				if (act.getOrderType() == TYPE_CURRENT && order.state1 == 1) {
					entries.add(entry);
					continue;
				}
				if (act.getOrderType() == TYPE_HISTORY && order.state1 == 2) {
					entries.add(entry);
				}
			}
			// The first batch sets the adapter list and later batches append to it, so pages add
			// up.
			List current = act.orderAdapter.getList();
			if (current == null) {
				act.orderAdapter.setList(entries);
			} else {
				current.addAll(entries);
				act.orderAdapter.notifyDataSetChanged();
			}
		}
		List shown = act.orderAdapter.getList();
		// Even if this batch is empty or filters down to nothing, earlier pages keep the list
		// visible.
		if (shown != null && !shown.isEmpty()) {
			act.showOnly(act.pullListView);
			return;
		}
		act.showOnly(act.emptyView);
	}
	
	// 合并到历史缓存，编号相同的订单替换原有位置
	static void mergeHistory(List orders, boolean addToTop) {
		// Both stores are cleared first, so history holds only this call's orders. An order whose
		// orderNo was already seen replaces the earlier one at its index. With addToTop, A then B
		// gives [B, A], and a later A' with A's number gives [B, A'].
		DataStore.history.clear();
		DataStore.historyById.clear();
		for (Order order : (List<Order>) orders) {
			if (DataStore.historyById.containsKey(order.orderNo)) {
				Order previous = (Order) DataStore.historyById.get(order.orderNo);
				DataStore.historyById.put(order.orderNo, order);
				int index = DataStore.history.indexOf(previous);
				DataStore.history.set(index, order);
				continue;
			}
			DataStore.historyById.put(order.orderNo, order);
			if (addToTop) {
				DataStore.history.add(0, order);
				continue;
			}
			DataStore.history.add(order);
		}
	}
	
	/**
	 * Public entry for paging, always with Get_Order_More; OrderHistoryAct passes the current time
	 * for its first page.
	 */
	public final void loadOrders(long time) {
		loadOrders(RequestType.Get_Order_More, time);
	}
	
	final void loadOrders(RequestType type, long time) {
		ParamMap paramMap = new ParamMap();
		paramMap.setType(type);
		paramMap.putParam("mobile", App.dataManager.getMobile());
		// Each request asks for 10 orders for the logged-in mobile, with time as the page bound,
		// and requestCallback receives the reply.
		paramMap.putParam("count", 10);
		paramMap.putParam("time", time); 
		paramMap.putParam("order", 0);
		new RequestTask(this, requestCallback).execute(paramMap);
	}
	
	/**
	 * The time to load older orders from: one second before the earliest order shown or in the last
	 * batch, as the server also returns the orders of the second it is given.
	 */
	static long getEarliestTime(OrderBaseAct act) {
		// Starts from now, so with no orders at all the result is the current time. For example,
		// tmBuy values of 5000 and 3000 give 2000.
		long time = new Date().getTime();
		for (CacheEntry entry : (List<CacheEntry>) act.orderAdapter.getList()) {
			time = Math.min(time, entry.order.tmBuy - 1000);
		}
		for (Order order : (List<Order>) DataStore.history) {
			time = Math.min(time, order.tmBuy - 1000);
		}
		return time;
	}
	
	/**
	 * Hides each of the three views other than the target, then shows the target if it isn't
	 * already visible; passing some other view hides all three.
	 */
	final void showOnly(View view) {
		if (view != pullListView) {
			pullListView.setVisibility(View.GONE);
		}
		if (view != loadingView) {
			loadingView.setVisibility(View.GONE);
		}
		if (view != emptyView) {
			emptyView.setVisibility(View.GONE);
		}
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}
	
	// 选中全部订单
	static void selectAll(OrderBaseAct act) {
		// Cleared first so that pressing select all again adds no duplicates.
		act.selectedItems.clear();
		for (CacheEntry entry : (List<CacheEntry>) act.orderAdapter.getList()) {
			entry.selected = true;
			act.selectedItems.add(entry);
		}
		act.orderAdapter.notifyDataSetChanged();
		act.selectedCountText.setText(act.selectedItems.size() + "");
	}
	
	// 从列表中移除选中的订单
	static void deleteSelected(OrderBaseAct act) {
		if (act.deletePopup != null) {
			act.deletePopup.dismiss();
		}
		act.setEditMode(false);
		// Entries are removed from the adapter's own list object and the list is then set back to
		// redraw; no request is sent, and DataStore is left unchanged.
		List list = act.orderAdapter.getList();
		for (CacheEntry entry : (List<CacheEntry>) act.selectedItems) {
			list.remove(entry);
		}
		act.orderAdapter.setList(list);
		act.selectedItems.clear();
	}
	
	// 弹出删除确认框
	static void showDeletePopup(OrderBaseAct act) {
		View popupView = act.getLayoutInflater().inflate(R.layout.popup_delete, null);
		// The popup fills the screen and is focusable, so it receives key events. OrderKeyListener
		// handles keys on its background, and its clicks go to actionClickListener, the same
		// listener used by the edit bar buttons.
		act.deletePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		act.deletePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		act.deletePopup.update();
		View background = popupView.findViewById(R.id.popupBackground);
		background.setOnKeyListener(new OrderKeyListener(act));
		background.setOnClickListener(act.actionClickListener);
		TextView messageText = (TextView) popupView.findViewById(R.id.popupMessage);
		// The count is taken when the popup opens.
		messageText.setText("确定删除 " + act.selectedItems.size() + " 个订单？");
		Button cancelButton = (Button) popupView.findViewById(R.id.cancelButton);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(act.actionClickListener);
		Button confirmButton = (Button) popupView.findViewById(R.id.confirmButton);
		confirmButton.setText("删除");
		confirmButton.setOnClickListener(act.actionClickListener);
	}
	
	protected final void toggleSelection(View itemView) {
		// Reads the CacheEntry from the row's tag. Deselecting the last item leaves edit mode, but
		// selecting an item doesn't enter edit mode here.
		CacheEntry entry = (CacheEntry) itemView.getTag();
		if (selectedItems.contains(entry)) {
			entry.selected = false;
			selectedItems.remove(entry);
		} else {
			entry.selected = true;
			selectedItems.add(entry);
		}
		if (selectedItems.size() == 0) {
			setEditMode(false);
		}
		orderAdapter.notifyDataSetChanged();
		selectedCountText.setText(selectedItems.size() + "");
	}
	
	protected final void setEditMode(boolean isEdit) {
		// Changes only the edit bar's visibility; selection state is left alone.
		if (isEdit) {
			editBar.setVisibility(View.VISIBLE);
		} else {
			editBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * These listeners hold this activity from construction but are attached only in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener =new OrderItemClickListener(this);
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new OrderItemLongClickListener(this);
	
	View.OnClickListener actionClickListener = new OrderBaseClickListener(this);
	
	private ResultCallback requestCallback = new OrderListResultListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_orderlist);

		loadingView = findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);

		emptyView = findViewById(R.id.emptyView);
		emptyView.setVisibility(View.GONE);
		TextView textView = (TextView) emptyView.findViewById(R.id.emptyView_Text);
		textView.setText("暂无数据");

		pullListView = (PullToRefreshListView) findViewById(R.id.orderList);
		pullListView.setVisibility(View.GONE);
		listView = (ListView) pullListView.getRefreshableView();
		pullListView.setOnRefreshListener(new OrderRefreshListener(this));
		pullListView.setOnLastItemVisibleListener(new OrderMoreListener(this));
		
		editBar = findViewById(R.id.actionBar);
		editBar.setVisibility(View.GONE);
		editBar.findViewById(R.id.btn_cancel).setOnClickListener(actionClickListener);
		editBar.findViewById(R.id.btn_select_all).setOnClickListener(actionClickListener);
		editBar.findViewById(R.id.btn_delete).setOnClickListener(actionClickListener);
		selectedCountText = (TextView)editBar.findViewById(R.id.selectedText);

		// 页面逻辑控制
		orderAdapter = new OrderListAdapter(this);
		listView.setAdapter(orderAdapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		
		// 当前数据
		List nowData = App.dataManager.getOrders(new Date().getTime());
		// 历史数据
		DataStore.history.clear();
		DataStore.historyById.clear();
		DataStore.history.addAll(nowData);
		Iterator<Order> iter = DataStore.history.iterator();
		Order item;
		while (iter.hasNext()) {
			item = iter.next();
			DataStore.historyById.put(item.orderNo, item);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, with repeat count 0, finishes; super is still called and its
		// result returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
