/*
 * Image-loading listener that sets a loaded bitmap into its ImageView only the first time each URI
 * completes. It records those URIs in a shared synchronized list.
 */
package com.gartavex.db;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class DisplayedImageListener extends SimpleImageLoadingListener {

	public static final List displayedUris = Collections.synchronizedList(new LinkedList());
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap leaves the view untouched and is not recorded.
		if(loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean isFirstDisplay = !displayedUris.contains(imageUri);
			if(isFirstDisplay) {
				imageView.setImageBitmap(loadedImage);
				displayedUris.add(imageUri);
			}
		}
	}
}
