/*
 * Handles order list replies. On success it saves the orders, merges them into DataStore.history
 * and shows that history. On failure it shows the message as a toast.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.DataStore;

import java.util.List;

final class OrderListResultListener implements ResultCallback {
	final OrderBaseAct activity;

	OrderListResultListener(final OrderBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		// Code 1 is success, and for either outcome the pull-to-refresh is stopped at the end.
		if (result.code == 1) {
			final List orders = (List) result.data;

			App.dataManager.saveOrders(orders);

			// A refresh replaces the rows on screen.
			if (result.getType() == RequestType.Get_Order_Reflash) {
				activity.orderAdapter.setList(null);
			}
			// The second argument tells mergeHistory whether this reply came from a refresh.
			OrderBaseAct.mergeHistory(orders,
					result.getType() == RequestType.Get_Order_Reflash);
			OrderBaseAct.showOrders(activity, DataStore.history);
		} else {
			App.showToast(result.message);
		}
		//停止刷新
		activity.pullListView.onRefreshComplete();
	}
}
