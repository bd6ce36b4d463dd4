/*
 * Confirms logout by dismissing the dialog and clearing App's logged-in flag. It then calls
 * refreshCarInfo, which must come after the flag change so the menu reads the new state.
 */
package com.fentaro.ui;

import android.view.View;

import com.gartavex.ui.App;

final class ConfirmLogoutClickListener implements View.OnClickListener {
	final MainAct activity;
	
	ConfirmLogoutClickListener(MainAct act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		this.activity.logoutDialog.dismiss();
		App.instance.setLoggedIn(false);
		activity.refreshCarInfo();
	}
}
