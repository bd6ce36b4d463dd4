/*
 * Passes the order list from a successful record reply to OrderRecordAct.showRecords, and shows a
 * failed reply's message as a toast.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

import java.util.List;

final class OrderRecordResultListener implements ResultCallback {
	final OrderRecordAct activity;

	OrderRecordResultListener(final OrderRecordAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		if (result.code == 1) {
			// The raw List from result.data is passed on without any element type check.
			final List orders = (List) result.data;
			OrderRecordAct.showRecords(activity, orders);
		} else {
			App.showToast(result.message);
		}
	}
}
