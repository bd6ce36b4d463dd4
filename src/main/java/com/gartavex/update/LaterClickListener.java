/*
 * On "update later", closes the update dialog and clears the checker's in-progress flag.
 */
package com.gartavex.update;

import android.view.View;

final class LaterClickListener implements View.OnClickListener {

	final UpdateChecker checker;
	LaterClickListener(UpdateChecker checker) {this.checker=checker;}
	
	@Override
	public final void onClick(View view) {
		checker.updateDialog.dismiss();
		checker.setChecking(false);
	}
}
