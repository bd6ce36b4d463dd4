/*
 * Callback for the crash-report upload that kills the current process whatever the result, so the
 * app ends once the request answers.
 */
package com.gartavex.crash;

import android.os.Process;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

final class ReportCallback implements ResultCallback {

	final CrashHandler crashHandler;
	
	ReportCallback(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}
	
	public final void onResult(ApiResult result, ParamMap params) {
        Process.killProcess(Process.myPid());
	}
}
