/*
 * Handles the exit dialog's confirm button: it dismisses the dialog, finishes MainAct, then calls
 * App.exit.
 */
package com.fentaro.ui;

import android.view.View;

import com.gartavex.ui.App;

final class ConfirmExitClickListener implements View.OnClickListener {
	final MainAct activity;
	
	ConfirmExitClickListener(MainAct act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		this.activity.exitDialog.dismiss();

		this.activity.finish();
		App.exit();
	}
}
