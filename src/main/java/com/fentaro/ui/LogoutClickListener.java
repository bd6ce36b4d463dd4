/*
 * Opens MainAct's logout confirmation dialog when the logout row in the left menu is tapped.
 */
package com.fentaro.ui;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	final MainAct activity;
	
	LogoutClickListener(MainAct act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showLogoutDialog();
	}
}
