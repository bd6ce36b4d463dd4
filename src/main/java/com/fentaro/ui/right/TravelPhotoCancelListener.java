package com.fentaro.ui.right;

import android.content.DialogInterface;

final class TravelPhotoCancelListener implements
		DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}

	final TravelPhotoClickListener travelListener;

	TravelPhotoCancelListener(TravelPhotoClickListener travelphotoclicklistener) {
		super();
		travelListener = travelphotoclicklistener;
	}
}
