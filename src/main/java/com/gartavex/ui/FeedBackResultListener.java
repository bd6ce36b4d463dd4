/*
 * Receives the feedback submission result. It hides the progress dialog, re-enables the submit
 * button and toasts the server message, the same way for success and failure.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

//提交反馈信息结果接收
final class FeedBackResultListener implements ResultCallback {
	final FeedBackAct activity;
	FeedBackResultListener(FeedBackAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ApiResult result, ParamMap params) {
		activity.progressDialog.dismiss();
		//允许再次点击
		this.activity.submitButton.setEnabled(true);
		
		App.showToast(result.message);
	}
}
