/*
 * When the last row becomes visible, loads more orders, using OrderBaseAct.getEarliestTime of the
 * loaded list as the boundary.
 */
package com.gartavex.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

//加载更多订单
final class OrderMoreListener implements OnLastItemVisibleListener {
	final OrderBaseAct activity;

	OrderMoreListener(final OrderBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {
		activity.loadOrders(OrderBaseAct.getEarliestTime(activity));
	}
}
