/*
 * A RelativeLayout used as a side-menu entry that switches its label color, icon and indicator
 * image between a normal and a pressed look. Clicks reach its listener through its own touch
 * listener rather than the standard click handling. initViews must run once the btn_icon,
 * btn_indicator and btn_label children exist, because it looks them up, reads both colors and
 * installs the touch listener. setIcons and setLabelText depend on those lookups, and
 * LeftMenuTouchListener reads the package-private fields to draw the pressed state.
 */
package com.fentaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavex.R;

public class LeftMenuButton extends RelativeLayout {

	/**
	 * Bound to this button when it is constructed, but attached to the view only in initViews.
	 */
	private OnTouchListener touchListener = new LeftMenuTouchListener(this);
	private int normalTextColor;	
	/**
	 * Package-private so LeftMenuTouchListener can apply the pressed color, icon and views
	 * directly.
	 */
	int pressedTextColor;
	private int normalIconRes;
	int pressedIconRes;
	ImageView iconView, indicatorView;
    TextView labelView;
	/**
	 * Kept here instead of being passed to super, so the callback fires only from the touch
	 * listener on ACTION_UP; null means a tap changes only the look.
	 */
	View.OnClickListener clickListener = null;
	
    public LeftMenuButton(Context context) {
        super(context);
    }

    public LeftMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftMenuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Restores the normal look; called by initViews, by setIcons and by the touch listener on up
     * or cancel.
     */
    final void resetState()
    {
    	// 0xffffff has a zero alpha byte, so this replaces the pressed background drawable with a
    	// fully transparent color.
    	this.setBackgroundColor(0xffffff);
    	this.labelView.setTextColor(normalTextColor);
    	this.iconView.setImageResource(normalIconRes);
    	this.indicatorView.setImageResource(R.drawable.menuselect_unpressed);
    }

    public final void initViews() {
    	normalTextColor=getResources().getColor(R.color.font_gray);
        pressedTextColor=getResources().getColor(R.color.font_black);
    	iconView = (ImageView)this.findViewById(R.id.btn_icon);
    	indicatorView= (ImageView)this.findViewById(R.id.btn_indicator);
    	labelView = (TextView)this.findViewById(R.id.btn_label);
    	this.setOnTouchListener(touchListener);
		resetState();
    }
    
    public final void setLabelText(int resId) {
    	this.labelView.setText(resId);
    }
    
    public final void setIcons(int normal, int pressed) {
    	this.normalIconRes=normal;
    	this.pressedIconRes=pressed;
    	// Redraws at once so the new normal icon shows; until setIcons runs, both icon ids are 0.
    	resetState();
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    	clickListener = listener;
    }
}
