package com.fentaro.ui.right.showimage;

import android.graphics.Bitmap;

final class BitmapScaler {

	/**
	 * Scales the bitmap to the given width; the height follows, so the aspect ratio is kept.
	 */
	static Bitmap scaleToWidth(Bitmap bitmap, int width) {
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
