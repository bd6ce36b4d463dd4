/*
 * Closes the QR code popup when the back key is pressed.
 */
package com.gartavex.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

final class QRCodeKeyListener implements View.OnKeyListener {
	final QRCodeClickListener owner;
	private final PopupWindow popupWindow;

	QRCodeKeyListener(final QRCodeClickListener owner, final PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
		// Only ACTION_DOWN of back dismisses and is consumed, so the following key-up and every
		// other key return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			popupWindow.dismiss();
			return true;
		} else {
			return false;
		}
	}
}
