package com.fentaro.ui.right.showimage;

import android.os.AsyncTask;

/**
 * Grows the image back in small steps after it was pinched below the screen width. Each step widens
 * the frame by 2 × STEP keeping the width/height ratio, clamped to the frame recorded in onLayout,
 * until the width passes the screen width. Frames are applied on the UI thread by FrameUpdater.
 */
final class BoundsAnimTask extends AsyncTask<Void, Integer, Void> {

	private static final float STEP = 8f;

	final DragImageView imageView;
	private final int screenWidth;
	private int currentWidth;
	private final float stepH;
	private final float stepV;
	private float left;
	private float top;
	private float right;
	private float bottom;

	BoundsAnimTask(DragImageView imageView, int screenWidth, int width, int height) {
		this.imageView = imageView;
		this.screenWidth = screenWidth;
		this.currentWidth = width;
		stepH = STEP;
		stepV = (float) height / width * STEP;
	}

	void setCurrentBounds(int l, int t, int r, int b) {
		left = l;
		top = t;
		right = r;
		bottom = b;
	}

	@Override
	protected Void doInBackground(Void... params) {
		while (currentWidth <= screenWidth) {
			left = Math.max(left - stepH, imageView.initialLeft);
			top = Math.max(top - stepV, imageView.initialTop);
			right = Math.min(right + stepH, imageView.initialRight);
			bottom = Math.min(bottom + stepV, imageView.initialBottom);
			currentWidth += 2 * stepH;
			imageView.activity.runOnUiThread(new FrameUpdater(this,
					new Integer[] { Math.round(left), Math.round(top), Math.round(right), Math.round(bottom) }));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
