/*
 * Shows the server's message as a toast for the pay screen, whatever the result code is.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

final class OrderPayErrorListener implements ResultCallback {
	final OrderPayAct activity;

	OrderPayErrorListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		App.showToast(result.message);
	}
}
