package com.fentaro.ui.right;

import android.content.DialogInterface;

/**
 * Chooser for the travel photo: camera into xiaoma.jpg (request code 2) or gallery (request code 5).
 */
final class TravelPhotoSelectListener implements DialogInterface.OnClickListener {

	final TravelPhotoClickListener travelListener;

	TravelPhotoSelectListener(TravelPhotoClickListener travelphotoclicklistener) {
		travelListener = travelphotoclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DriverPhotoSelectListener.choose(travelListener.photo, which, "xiaoma.jpg", 2, 5);
	}
}
