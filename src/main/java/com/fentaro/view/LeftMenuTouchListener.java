/*
 * Draws a LeftMenuButton's pressed look on touch down and restores the normal look on up or
 * cancel, invoking the button's stored click listener only on up.
 */
package com.fentaro.view;

import android.view.MotionEvent;
import android.view.View;

import com.gartavex.R;

final class LeftMenuTouchListener implements View.OnTouchListener {
	final LeftMenuButton button;

	LeftMenuTouchListener(LeftMenuButton button) {
		this.button=button;
	}
	
	@Override
	public final boolean onTouch(android.view.View view, MotionEvent event) {
    	if (event.getAction()==MotionEvent.ACTION_DOWN) {
    		button.setBackgroundResource(R.drawable.leftmenu_bkg_down);
    		button.labelView.setTextColor(button.pressedTextColor);
    		button.iconView.setImageResource(button.pressedIconRes);
    		button.indicatorView.setImageResource(R.drawable.menuselect_pressed);
    	} else if (event.getAction()==MotionEvent.ACTION_UP) {
    		button.resetState();
    		if (button.clickListener != null)
    			button.clickListener.onClick(view);
    	} else if (event.getAction()==MotionEvent.ACTION_CANCEL) {
    		button.resetState();
    	}
    	// Returning true for every event keeps this view receiving the rest of the gesture, which
    	// is what delivers the matching UP or CANCEL.
    	return true;
  	}
}
