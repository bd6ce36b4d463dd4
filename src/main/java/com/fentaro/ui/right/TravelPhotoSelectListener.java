package com.fentaro.ui.right;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Chooser item 0 takes a picture into xiaoma.jpg (request code 2, which MyPhoto then crops); item 1
 * picks and crops a gallery image returned as data (request code 5).
 */
final class TravelPhotoSelectListener implements DialogInterface.OnClickListener {

	final TravelPhotoClickListener travelListener;

	TravelPhotoSelectListener(TravelPhotoClickListener travelphotoclicklistener) {
		travelListener = travelphotoclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		MyPhoto photo = travelListener.photo;
		if (i == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg")));
			photo.startActivityForResult(intent, 2);
		} else if (i == 1) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*")
					.putExtra("crop", "true")
					.putExtra("aspectX", 5)
					.putExtra("aspectY", 3)
					.putExtra("outputX", 250)
					.putExtra("outputY", 150)
					.putExtra("return-data", true);
			photo.startActivityForResult(intent, 5);
		}
	}
}
