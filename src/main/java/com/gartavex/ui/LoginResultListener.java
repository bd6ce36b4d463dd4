/*
 * Handles a login result by marking the app logged in and saving the account, when the server
 * accepts the login or the credentials match a stored account. It then passes the final code and
 * message to each registered status listener.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;

import java.util.List;

final class LoginResultListener implements ResultCallback {
	final App app;

	LoginResultListener(App app) {
		this.app = app;
	}

	public final void onResult(ApiResult result, ParamMap param) {
		String mobile = (String) param.getParam("mobile");
		String password = (String) param.getParam("password");
		if (result.code == 1) {
			app.setLoggedIn(true);
			App.dataManager.saveAccount(mobile, password);
			app.updateLocation();
		} else if (App.validateLogin(mobile, password)) {
			// Falls back to an offline login with the locally known account
			app.setLoggedIn(true);
			App.dataManager.saveAccount(mobile, password);
			// The code is rewritten to success so listeners treat an offline login like an online
			// one.
			result.code = 1;
			result.message = "您现在是离线登录哦~";
		}
		for (StatusCallback loginUpdateListener : (List<StatusCallback>) app.listeners) {
			loginUpdateListener.onStatus(result.code, result.message);
		}
	}
}
