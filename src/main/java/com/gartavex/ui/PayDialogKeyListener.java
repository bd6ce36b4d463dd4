/*
 * Swallows the back key so the pay dialog cannot be closed with it.
 */
package com.gartavex.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PayDialogKeyListener implements DialogInterface.OnKeyListener {
	final OrderPayAct activity;

	PayDialogKeyListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	// 屏蔽返回键
	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		// Only back events with a repeat count of 0 are consumed, so repeats and all other keys
		// return false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
