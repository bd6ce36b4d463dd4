/*
 * Shows the consumption records of the logged-in account, switching among a progress view, a
 * scrolling list and an empty view. onCreate starts with only the progress view visible. When
 * logged in, it requests a page of records whose result goes to OrderRecordResultListener. When
 * logged out no request is sent, so the progress view stays on screen.
 */
package com.gartavex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.view.ComsumeLayout;

import java.util.Date;
import java.util.List;

public class OrderRecordAct extends BaseAct {
	ComsumeLayout consumeLayout;
	ScrollView listScroll;
	private View progressView;
	View emptyView;
	private ResultCallback loadListener = new OrderRecordResultListener(this);

	/**
	 * Hides each of the three state views except the given one and makes that one visible. Passing
	 * any other view hides all three.
	 */
	final void showOnly(View view) {
		if (view != listScroll)
			listScroll.setVisibility(View.GONE);
		if (view != progressView)
			progressView.setVisibility(View.GONE);
		if (view != emptyView)
			emptyView.setVisibility(View.GONE);
		if (view.getVisibility() != View.VISIBLE)
			view.setVisibility(View.VISIBLE);
	}

	// Shows the loaded records, or the empty view when there are none
	static void showRecords(OrderRecordAct act, List list) {
		// A null list and an empty list both lead to the empty view.
		if (list != null && !list.isEmpty()) {
			// Earlier rows are cleared first so they are not kept beside the new items.
			act.consumeLayout.removeAllViews();
			act.consumeLayout.setItems(list);
			act.showOnly(act.listScroll);
		} else {
			act.showOnly(act.emptyView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountdetail);
		setTitle(R.string.consumeDetail);
		progressView = findViewById(R.id.progressLayout);
		progressView.setVisibility(View.VISIBLE);
		emptyView = findViewById(R.id.emptyView);
		emptyView.setVisibility(View.GONE);
		listScroll = (ScrollView) findViewById(R.id.listScroll);
		listScroll.setVisibility(View.GONE);
		consumeLayout = (ComsumeLayout) findViewById(R.id.consumeLayout);
		long time = new Date().getTime();
		if (App.instance.isLoggedIn()) {
			ParamMap map = new ParamMap();
			map.setType(RequestType.Get_Comsume);
			map.putParam("mobile", App.dataManager.getMobile());
			// Asks for ten records, with the current time as the time parameter and an order value
			// of 0.
			map.putParam("count", 10);
			map.putParam("time", time);
			map.putParam("order", 0);
			new RequestTask(this, loadListener).execute(map);
		}
	}
}
