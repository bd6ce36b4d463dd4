package com.fentaro.ui.right;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Chooser for the driver photo: camera into xiao.jpg (request code 1) or gallery (request code 4).
 */
final class DriverPhotoSelectListener implements DialogInterface.OnClickListener {

	final DriverPhotoClickListener driverListener;

	DriverPhotoSelectListener(DriverPhotoClickListener driverphotoclicklistener) {
		driverListener = driverphotoclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		choose(driverListener.photo, which, "xiao.jpg", 1, 4);
	}

	/**
	 * Chooser item 0 takes a picture into the file (cameraCode, which MyPhoto then crops); item 1
	 * picks and crops a gallery image returned as data (galleryCode).
	 */
	static void choose(MyPhoto photo, int which, String fileName, int cameraCode, int galleryCode) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
			photo.startActivityForResult(intent, cameraCode);
		} else if (which == 1) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*")
					.putExtra("crop", "true")
					.putExtra("aspectX", 5)
					.putExtra("aspectY", 3)
					.putExtra("outputX", 250)
					.putExtra("outputY", 150)
					.putExtra("return-data", true);
			photo.startActivityForResult(intent, galleryCode);
		}
	}
}
