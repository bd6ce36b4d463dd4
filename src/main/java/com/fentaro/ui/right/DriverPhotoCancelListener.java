/*
 * Negative-button handler for the driver photo chooser. Its click runs no code, and the alert
 * dialog's own dismissal closes the chooser.
 */
package com.fentaro.ui.right;

import android.content.DialogInterface;

final class DriverPhotoCancelListener implements
		DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final DriverPhotoClickListener driverListener;

	DriverPhotoCancelListener(DriverPhotoClickListener driverphotoclicklistener) {
		super();
		driverListener = driverphotoclicklistener;
	}
}
