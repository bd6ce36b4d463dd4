/*
 * Layout callback that, on each layout while statusBarHeight is still 0, reads the status bar
 * height from the window's visible frame and gives DragImageView the screen width and the screen
 * height minus that bar.
 */
package com.fentaro.ui.right.showimage;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
			
	final MainActivity activity;

	GlobalLayoutListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onGlobalLayout() {

		if(activity.statusBarHeight == 0) {
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			activity.statusBarHeight = frame.top;				
			
			activity.imageView.setScreenHeight(activity.screenHeight - activity.statusBarHeight);
			activity.imageView.setScreenWidth(activity.screenWidth);
		}			
	}		
}
