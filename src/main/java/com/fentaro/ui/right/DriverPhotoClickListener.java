/*
 * Sets photoType to 1, so the crop result (request 3) in MyPhoto is stored as the driver photo. It
 * then opens a chooser listing the sources from the get_photes string array, and item taps go to
 * DriverPhotoSelectListener.
 */
package com.fentaro.ui.right;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

final class DriverPhotoClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		photo.photoType = 1;
		Resources resources = photo.context.getResources();
		String choices[] = resources.getStringArray(R.array.get_photes);
		android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(
				photo.context))
				.setItems(
						choices,
						new DriverPhotoSelectListener(this));
		DialogInterface.OnClickListener onclicklistener = new DriverPhotoCancelListener(this);
		AlertDialog alertdialog = builder.setNegativeButton("取消", onclicklistener)
				.create();
		alertdialog.show();
	}

	final MyPhoto photo;

	DriverPhotoClickListener(MyPhoto myphoto) {
		super();
		photo = myphoto;
	}
}
