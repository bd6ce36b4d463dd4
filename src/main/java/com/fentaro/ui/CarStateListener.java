/*
 * Re-reads login and car data into MainAct's menu on any App status callback, ignoring its type
 * and message.
 */
package com.fentaro.ui;

import com.gartavex.ui.StatusCallback;

final class CarStateListener implements StatusCallback {
	final MainAct activity;

	CarStateListener(MainAct act) {
		this.activity = act;
	}

	@Override
	public final void onStatus(int type, String msg) {
		this.activity.refreshCarInfo();
	}
}
