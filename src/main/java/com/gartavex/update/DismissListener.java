/*
 * Clears the checker's in-progress flag however the update dialog is dismissed, so a later
 * checkUpdate can send a new request.
 */
package com.gartavex.update;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	final UpdateChecker checker;
	DismissListener(UpdateChecker checker) {this.checker=checker;}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		checker.setChecking(false);
	}
}
