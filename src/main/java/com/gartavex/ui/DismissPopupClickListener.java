/*
 * Click handler that dismisses the PopupWindow given at construction, whatever view was tapped.
 */
package com.gartavex.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class DismissPopupClickListener implements OnClickListener {	
	final DealMainAct activity;
	/**
	 * Fixed at construction, so this listener only ever closes this one window.
	 */
	private final PopupWindow popupWindow;
	DismissPopupClickListener(DealMainAct activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	
	@Override
	public final void onClick(View v) {
		popupWindow.dismiss();
	}
}
