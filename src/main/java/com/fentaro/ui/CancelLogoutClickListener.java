/*
 * Closes the logout confirmation dialog without touching the login state, so the user stays logged
 * in.
 */
package com.fentaro.ui;

import android.view.View;

final class CancelLogoutClickListener implements View.OnClickListener {
	final MainAct activity;
	
	CancelLogoutClickListener(MainAct act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		this.activity.logoutDialog.dismiss();
	}
}
