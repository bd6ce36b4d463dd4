/*
 * Records whether a server request succeeded by writing the boolean "ok" to App.preferences.
 */
package com.gartavex.ui;

import android.content.SharedPreferences;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

final class LoginStateSaver implements ResultCallback {
	final App app;

	LoginStateSaver(final App app) {
		this.app = app;
	}

	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		final boolean isValid = result.code == 1;
		final SharedPreferences.Editor editor = App.preferences.edit();
		editor.putBoolean("ok", isValid);
		// commit writes synchronously, and any result code other than 1 stores false.
		editor.commit();
	}
}
