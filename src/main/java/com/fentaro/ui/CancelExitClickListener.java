/*
 * Closes the exit confirmation dialog that MainAct shows for the back key, leaving the activity
 * running.
 */
package com.fentaro.ui;

import android.view.View;

final class CancelExitClickListener implements View.OnClickListener {
	final MainAct activity;
	
	CancelExitClickListener(MainAct act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		this.activity.exitDialog.dismiss();
	}
}
