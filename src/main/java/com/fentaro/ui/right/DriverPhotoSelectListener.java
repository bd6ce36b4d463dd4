package com.fentaro.ui.right;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Chooser item 0 takes a picture into xiao.jpg (request code 1, which MyPhoto then crops); item 1
 * picks and crops a gallery image returned as data (request code 4).
 */
final class DriverPhotoSelectListener implements DialogInterface.OnClickListener {

	final DriverPhotoClickListener driverListener;

	DriverPhotoSelectListener(DriverPhotoClickListener driverphotoclicklistener) {
		driverListener = driverphotoclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		MyPhoto photo = driverListener.photo;
		if (i == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiao.jpg")));
			photo.startActivityForResult(intent, 1);
		} else if (i == 1) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*")
					.putExtra("crop", "true")
					.putExtra("aspectX", 5)
					.putExtra("aspectY", 3)
					.putExtra("outputX", 250)
					.putExtra("outputY", 150)
					.putExtra("return-data", true);
			photo.startActivityForResult(intent, 4);
		}
	}
}
