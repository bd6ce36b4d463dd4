/*
 * Receives the result of the rating request started by SubmitListener and shows the result's
 * message as a toast, without telling success from failure.
 */
package com.gartavex.view;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.ui.App;

final class ResponseHandler implements ResultCallback {
	final SubmitListener submitter;

	ResponseHandler(SubmitListener submitter) {
		this.submitter = submitter;
	}

	@Override
	public final void onResult(ApiResult result, ParamMap param) {
		App.showToast(result.message);
	}
}
