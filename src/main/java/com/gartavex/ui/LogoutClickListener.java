/*
 * Handles the logout confirmation: it closes the logout dialog, clears the logged-in flag on
 * App.instance, then shows the logged-out view.
 */
package com.gartavex.ui;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	final UserMainAct activity;

	LogoutClickListener(final UserMainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.logoutDialog.dismiss();
		App.instance.setLoggedIn(false);
		activity.showLoggedOut();
	}
}
