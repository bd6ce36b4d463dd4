/*
 * Fills the user screen's unpaid, finished and paid counters from an order-count reply, and
 * ignores failed replies and other request types.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;

import java.util.Map;

final class UserOrderCountResultListener implements ResultCallback {
	final UserMainAct activity;

	UserOrderCountResultListener(final UserMainAct activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		if (result.code == 1 && result.getType() == RequestType.Get_Order_Count) {
			Map<String, Integer> countInfo = (Map<String, Integer>) result.data;
			activity.unpaidCountText.setText(countInfo.get("unpaid") + "");
			// The finished counter shows the value under "invalid", and a missing key shows the
			// text null through string concatenation.
			activity.finishedCountText.setText(countInfo.get("invalid") + "");
			activity.paidCountText.setText(countInfo.get("paid") + "");
		}
	}
}
