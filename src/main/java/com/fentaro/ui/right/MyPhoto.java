/*
 * Shows two stored images, a driver photo and a travel photo, and lets the user replace each one.
 * Both are fixed PNG files in external storage: onCreate loads them, and onActivityResult writes
 * new bitmaps back through savePhoto. photoType is set by the driver or travel click listener and
 * tells the crop result (request 3) which image to update. Requests 4 and 5 fix their target in
 * the code itself. Requests 1 and 2 launch the crop activity on a fixed JPEG path, and its result
 * returns as request 3.
 */
package com.fentaro.ui.right;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.gartavex.ui.BaseAct;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyPhoto extends BaseAct {

	Context context;
	/**
	 * 1 selects the driver photo and 2 the travel photo. With any other value, a crop result
	 * (request 3) is dropped.
	 */
	int photoType;
	private Button driverButton;
	private Button travelButton;
	private ImageView driverImage;
	public String driverPhotoPath;
	public String travelPhotoPath;
	private ImageView travelImage;

	/**
	 * These paths use the same names savePhoto writes, so a saved photo is loaded again on the
	 * next onCreate.
	 */
	public MyPhoto() {
		driverPhotoPath = (new StringBuilder()).append(
				Environment.getExternalStorageDirectory()).append(
				"/driverPhoto.png").toString();
		travelPhotoPath = (new StringBuilder()).append(
				Environment.getExternalStorageDirectory()).append(
				"/travelPhoto.png").toString();
	}

	/**
	 * Writes the bitmap as PNG to the external storage directory plus the name plus .png, so
	 * "travelPhoto" gives travelPhotoPath. A failed createNewFile is only logged. If the stream cannot be
	 * opened, nothing is written.
	 */
	private static void savePhoto(String name, Bitmap bitmap) {
		File file;
		FileOutputStream fileoutputstream;
		StringBuilder stringbuilder = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/")
				.append(name).append(".png");
		file = new File(stringbuilder.toString());
		try {
			file.createNewFile();
		} catch (IOException e) {
			Log.i("SavePic", "在保存图片时出错：");
		}
		try {
			fileoutputstream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// The quality argument of 100 has no effect for PNG, which is lossless.
		bitmap
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100,
						fileoutputstream);
		try {
			fileoutputstream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileoutputstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is absent, cannot be decoded or throws. setImageBitmap(null) then
	 * shows no image.
	 */
	static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		File file;
		try {
			file = new File(path);
			boolean flag = file.exists();
			if (flag)
				bitmap = BitmapFactory.decodeFile(path);
		} catch (Exception e) {
		}
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Intent cropIntent;
		Bundle bundle;
		Bitmap bitmap;
		// A cancelled camera or gallery (codes 1 and 2) leaves nothing to crop.
		if ((requestCode == 1 || requestCode == 2) && resultCode != RESULT_OK)
			return;
		// Every case ends either with break, which still reaches the superclass call, or with
		// return when the result intent is null.
		switch (requestCode) {
		case 1:
			File driverShot;
			driverShot = new File((new StringBuilder()).append(
					Environment.getExternalStorageDirectory()).append(
					"/xiao.jpg").toString());
			// Crops at a 5:3 aspect to 250 by 150 pixels. return-data asks for the bitmap in the
			// result extras under data, and the result comes back as request 3; request 2 below
			// does the same.
			cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent
					.setDataAndType(Uri.fromFile(driverShot), "image/*")
					.putExtra("crop", "true")
					.putExtra("aspectX", 5)
					.putExtra("aspectY", 3)
					.putExtra("outputX", 250)
					.putExtra("outputY", 150)
					.putExtra("return-data", true);
			startActivityForResult(cropIntent, 3);
			break;

		case 2:
			File travelShot;
			travelShot = new File((new StringBuilder()).append(
					Environment.getExternalStorageDirectory()).append(
					"/xiaoma.jpg").toString());
			cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent
					.setDataAndType(Uri.fromFile(travelShot), "image/*")
					.putExtra("crop", "true")
					.putExtra("aspectX", 5)
					.putExtra("aspectY", 3)
					.putExtra("outputX", 250)
					.putExtra("outputY", 150)
					.putExtra("return-data", true);
			startActivityForResult(cropIntent, 3);
			break;

		case 3:
			// no result data: skip the superclass call
			if (intent == null)
				return;
			bundle = intent.getExtras();
			if (bundle == null)
				break;
			// photoType picks the target image; a value other than 1 or 2 stores nothing.
			if (photoType == 1) {
				bitmap = (Bitmap) bundle.getParcelable("data");
				driverImage.setImageBitmap(bitmap);
				savePhoto("driverPhoto", bitmap);
				break;
			}
			if (photoType != 2)
				break;
			bitmap = (Bitmap) bundle.getParcelable("data");
			travelImage.setImageBitmap(bitmap);
			savePhoto("travelPhoto", bitmap);
			break;

		// Requests 4 and 5 read the bitmap straight from the extras and always target the driver
		// and travel image respectively, whatever photoType holds.
		case 4:
			if (intent == null)
				return;
			bundle = intent.getExtras();
			if (bundle == null)
				break;
			bitmap = (Bitmap) bundle.getParcelable("data");
			driverImage.setImageBitmap(bitmap);
			savePhoto("driverPhoto", bitmap);
			break;

		case 5:
			if (intent == null)
				return;
			bundle = intent.getExtras();
			if (bundle == null)
				break;
			bitmap = (Bitmap) bundle.getParcelable("data");
			travelImage.setImageBitmap(bitmap);
			savePhoto("travelPhoto", bitmap);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.right_myphoto);
		// Kept for the click listeners, which build their dialogs and read resources through it.
		context = this;
		driverButton = (Button) findViewById(R.id.photo);
		travelButton = (Button) findViewById(R.id.photoDown);
		driverImage = (ImageView) findViewById(R.id.showPhoto);
		travelImage = (ImageView) findViewById(R.id.showPhotoDown);
		Log.i("MyPhoto", driverPhotoPath);
		ImageView imageview = driverImage;
		Bitmap bitmap = loadBitmap(driverPhotoPath);
		imageview.setImageBitmap(bitmap);
		ImageView imageview1 = travelImage;
		Bitmap bitmap1 = loadBitmap(travelPhotoPath);
		imageview1.setImageBitmap(bitmap1);
		driverButton.setOnClickListener(new DriverPhotoClickListener(this));
		travelButton.setOnClickListener(new TravelPhotoClickListener(this));
		driverImage.setOnClickListener(new ShowPhotoClickListener(this));
		travelImage.setOnClickListener(new ShowSecondPhotoClickListener(this));
	}
}
