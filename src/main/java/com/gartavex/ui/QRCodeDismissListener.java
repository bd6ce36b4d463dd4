/*
 * Closes the QR code popup it was built with when clicked, and keeps a reference to the
 * QRCodeClickListener that made it.
 */
package com.gartavex.ui;

import android.view.View;
import android.widget.PopupWindow;

final class QRCodeDismissListener implements View.OnClickListener {
	final QRCodeClickListener owner;
	private final PopupWindow popupWindow;

	QRCodeDismissListener(final QRCodeClickListener owner, final PopupWindow popupWindow) {
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(final View view) {
		popupWindow.dismiss();
	}
}
