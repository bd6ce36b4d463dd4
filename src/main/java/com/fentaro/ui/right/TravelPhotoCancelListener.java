/*
 * Negative-button handler for the travel photo chooser. Its click runs no code, and the alert
 * dialog's own dismissal closes the chooser.
 */
package com.fentaro.ui.right;

import android.content.DialogInterface;

final class TravelPhotoCancelListener implements
		DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final TravelPhotoClickListener travelListener;

	TravelPhotoCancelListener(TravelPhotoClickListener travelphotoclicklistener) {
		super();
		travelListener = travelphotoclicklistener;
	}
}
