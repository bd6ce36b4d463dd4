/*
 * Only closes the logout dialog and leaves the login state unchanged.
 */
package com.gartavex.ui;

import android.view.View;

final class UserMainDismissListener implements View.OnClickListener {
	final UserMainAct activity;

	UserMainDismissListener(final UserMainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.logoutDialog.dismiss();
	}
}
