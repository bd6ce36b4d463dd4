/*
 * Key listener that closes its PopupWindow on the back key and reports the key as consumed.
 */
package com.gartavex.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.PopupWindow;

final class PopupBackKeyListener implements OnKeyListener {
	final DealMainAct activity;
	private final PopupWindow popupWindow;
	PopupBackKeyListener(DealMainAct activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean done = false;
		// Only the first event of a press counts, so a held back key dismisses once; other keys
		// return false.
		if (event.getRepeatCount() == 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				popupWindow.dismiss();
				done = true;
			}
		}
		return done;
	}
}
