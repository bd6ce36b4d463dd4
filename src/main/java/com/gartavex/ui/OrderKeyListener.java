/*
 * Leaves order edit mode when the back key is pressed.
 */
package com.gartavex.ui;

import android.view.KeyEvent;
import android.view.View;

final class OrderKeyListener implements View.OnKeyListener {
	final OrderBaseAct activity;

	OrderKeyListener(final OrderBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
		// A repeat count of 0 skips auto-repeated events, and returning true stops any further
		// handling of back.
		if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
			OrderBaseAct.cancelEdit(activity);
			return true;
		}
		return false;
	}
}
