/*
 * Lazily created singleton that shows images through Universal Image Loader with one shared option
 * set and one DisplayedImageListener. Every display call passes both, so first-time completions go
 * through that listener. The loader's global configuration must be set before display runs.
 */
package com.gartavex.db;

import android.widget.ImageView;

import com.gartavex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class ImageDisplayer {
	private static ImageDisplayer instance = null;
	private DisplayImageOptions options = null;
	private ImageLoadingListener listener = null;
	
	private ImageDisplayer() {
		listener = new DisplayedImageListener();
        // stub_image serves as the placeholder, empty-URI and failure image alike; images are
        // cached in memory and on disc, with corners rounded at radius 2.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.stub_image)
                .showImageOnFail(R.drawable.stub_image)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(2))
                .build();
	}
	
	public static ImageDisplayer getInstance() {
		if(instance == null) {
			instance = new ImageDisplayer();
		}
		return instance;
	}
	
	public final void display(String uri, ImageView view) {
		ImageLoader.getInstance().displayImage(uri, view, options, listener);
	}
	
}
