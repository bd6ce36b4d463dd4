package com.gartavex.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gartavex.R;

/**
 * Base of the app's screens: the title bar's text, its back button and its right button. A screen
 * whose right button has its own action gives that button its own id; the bar finds it by the tag
 * "titleRight".
 */
public class BaseAct extends Activity {

	private static final String TITLE_RIGHT = "titleRight";

	public void onBtnBack(View view) {
		finish();
	}

	/**
	 * Click of a title-bar button bound in a layout; screens with such buttons override it.
	 */
	public void onClickTitleButton(View view) {
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		TextView titleText = (TextView) findViewById(R.id.titleTextView);
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getText(titleId));
	}

	public void setRightTitleButton(int textId) {
		setRightTitleButton(getString(textId));
	}

	public void setRightTitleButton(String text) {
		TextView button = (TextView) getWindow().getDecorView().findViewWithTag(TITLE_RIGHT);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
	}
}
