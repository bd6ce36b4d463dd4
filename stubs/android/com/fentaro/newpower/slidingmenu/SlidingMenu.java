// Stand-in for the (obfuscated) SlidingMenu library in com.fentaro.newpower.slidingmenu: a left and
// a right menu beside the activity's content, with only the members MainAct calls.
package com.fentaro.newpower.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Attached to an activity it wraps the activity's content view. Showing a menu puts it in front of
 * the content, from its side of the screen, leaving a strip of the content (the behind offset)
 * visible and dimmed by the fade degree, with the shadow at the menu's edge. Showing the content
 * hides the menu again. No animation: every change is immediate.
 *
 * Calls: setMenu(View) left menu, setSecondaryMenu(View) right menu, setMode(int) mode (0 left,
 * 1 right, 2 both), setTouchMode(int) touch mode (0 swipe from the screen edges, 1 swipe anywhere,
 * 2 no swipe), setFadeDegree(float) fade degree, setShadow(int) shadow layout,
 * setDefaultBehindOffset() default behind offset, setDefaultShadowWidth() default shadow width,
 * attachToActivity(Activity) attach, isMenuShowing() is a menu showing, showMenu() show left menu,
 * showSecondaryMenu() show right menu, showContent() show content, toggle() toggle.
 */
public class SlidingMenu extends FrameLayout {

	private static final int MODE_LEFT = 0;
	private static final int MODE_RIGHT = 1;
	public static final int MODE_LEFT_RIGHT = 2;

	private static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private static final int BEHIND_OFFSET_DP = 60;
	private static final int SHADOW_WIDTH_DP = 10;
	private static final int MARGIN_DP = 48;

	private final FrameLayout content;
	private final View fadeView;
	private View shadowView;
	private View leftMenu;
	private View rightMenu;

	private int mode = MODE_LEFT;
	private int touchMode = TOUCHMODE_MARGIN;
	private int behindOffset = 0;
	private int shadowWidth = 0;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping = false;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		content = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		fadeView = new View(context);
		fadeView.setVisibility(View.GONE);
		addView(fadeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	/** Wraps the activity's content view; the activity still finds its views by id. */
	public void attachToActivity(Activity activity) {
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		while (frame.getChildCount() > 0) {
			View view = frame.getChildAt(0);
			frame.removeViewAt(0);
			content.addView(view);
		}
		frame.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Left (primary) menu. */
	public void setMenu(View view) {
		if (leftMenu != null) removeView(leftMenu);
		leftMenu = view;
		addMenu(view, Gravity.LEFT);
	}

	/** Right (secondary) menu. */
	public void setSecondaryMenu(View view) {
		if (rightMenu != null) removeView(rightMenu);
		rightMenu = view;
		addMenu(view, Gravity.RIGHT);
	}

	private void addMenu(View view, int gravity) {
		view.setVisibility(View.GONE);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		placeMenus();
	}

	/** Shadow drawn at the open menu's inner edge, inflated from a layout. */
	public void setShadow(int layoutId) {
		if (shadowView != null) removeView(shadowView);
		shadowView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		shadowView.setVisibility(View.GONE);
		addView(shadowView, new LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT));
	}

	/** Mode: which menus can be shown (0 left, 1 right, 2 both). */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/** Touch mode: 0 swipes only from the screen edges, 1 anywhere, 2 not at all. */
	public void setTouchMode(int touchMode) {
		this.touchMode = touchMode;
	}

	/** Fade degree: how much the content beside an open menu is dimmed (0..1). */
	public void setFadeDegree(float degree) {
		fadeView.setBackgroundColor(Color.argb(Math.round(degree * 255), 0, 0, 0));
	}

	/** Default behind offset: the strip of content left visible beside an open menu. */
	public void setDefaultBehindOffset() {
		behindOffset = dp(BEHIND_OFFSET_DP);
		placeMenus();
	}

	/** Default shadow width. */
	public void setDefaultShadowWidth() {
		shadowWidth = dp(SHADOW_WIDTH_DP);
	}

	private void placeMenus() {
		if (leftMenu != null) {
			((LayoutParams) leftMenu.getLayoutParams()).rightMargin = behindOffset;
			leftMenu.requestLayout();
		}
		if (rightMenu != null) {
			((LayoutParams) rightMenu.getLayoutParams()).leftMargin = behindOffset;
			rightMenu.requestLayout();
		}
	}

	/** Is a menu showing. */
	public boolean isMenuShowing() {
		return isShowing(leftMenu) || isShowing(rightMenu);
	}

	private static boolean isShowing(View menu) {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	/** Shows the left menu. */
	public void showMenu() {
		if (leftMenu != null && mode != MODE_RIGHT) openMenu(leftMenu, Gravity.RIGHT);
	}

	/** Shows the right menu. */
	public void showSecondaryMenu() {
		if (rightMenu != null && mode != MODE_LEFT) openMenu(rightMenu, Gravity.LEFT);
	}

	/** Shows the content: hides any open menu. */
	public void showContent() {
		if (leftMenu != null) leftMenu.setVisibility(View.GONE);
		if (rightMenu != null) rightMenu.setVisibility(View.GONE);
		if (shadowView != null) shadowView.setVisibility(View.GONE);
		fadeView.setVisibility(View.GONE);
	}

	/** Toggle: closes an open menu, otherwise opens the left one. */
	public void toggle() {
		if (isMenuShowing()) showContent();
		else showMenu();
	}

	// shadowSide is the side of the screen the shadow's gravity sticks to: the strip of content.
	private void openMenu(View menu, int shadowSide) {
		showContent();
		fadeView.setVisibility(View.VISIBLE);
		if (shadowView != null && shadowWidth > 0) {
			LayoutParams params = (LayoutParams) shadowView.getLayoutParams();
			params.width = shadowWidth;
			params.gravity = shadowSide;
			params.leftMargin = shadowSide == Gravity.LEFT ? Math.max(behindOffset - shadowWidth, 0) : 0;
			params.rightMargin = shadowSide == Gravity.RIGHT ? Math.max(behindOffset - shadowWidth, 0) : 0;
			shadowView.setLayoutParams(params);
			shadowView.setVisibility(View.VISIBLE);
			shadowView.bringToFront();
		}
		menu.setVisibility(View.VISIBLE);
		menu.bringToFront();
	}

	private boolean canSwipeFrom(float x) {
		if (touchMode == TOUCHMODE_FULLSCREEN) return true;
		if (touchMode != TOUCHMODE_MARGIN) return false;
		// From the edges, or anywhere while a menu is open.
		return isMenuShowing() || x < dp(MARGIN_DP) || x > getWidth() - dp(MARGIN_DP);
	}

	// A horizontal swipe to the right opens the left menu or closes the right one; to the left the
	// reverse.
	private void finishSwipe(float x) {
		swiping = false;
		if (x > downX) {
			if (isShowing(rightMenu)) showContent();
			else if (!isMenuShowing()) showMenu();
		} else {
			if (isShowing(leftMenu)) showContent();
			else if (!isMenuShowing()) showSecondaryMenu();
		}
	}

	private boolean checkSwipeStart(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		if (!swiping && canSwipeFrom(downX) && dx > touchSlop && dx > dy) swiping = true;
		return swiping;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkSwipeStart(ev);
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the touch.
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			return canSwipeFrom(downX);
		case MotionEvent.ACTION_MOVE:
			checkSwipeStart(ev);
			return true;
		case MotionEvent.ACTION_UP:
			if (swiping) finishSwipe(ev.getX());
			return true;
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			return true;
		}
		return false;
	}
}
