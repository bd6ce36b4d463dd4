/*
 * On a pull-to-refresh gesture, reloads orders with the refresh request type, passing the current
 * time in epoch milliseconds as the time argument.
 */
package com.gartavex.ui;

import com.gartavex.api.handler.RequestType;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.Date;

//下拉刷新订单列表
final class OrderRefreshListener implements OnRefreshListener {
	final OrderBaseAct activity;

	OrderRefreshListener(final OrderBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadOrders(RequestType.Get_Order_Reflash, new Date().getTime());
	}
}
