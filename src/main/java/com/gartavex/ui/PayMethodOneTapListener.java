/*
 * Marks online payment as chosen, checking the online radio and clearing the offline one so that
 * only one stays checked.
 */
package com.gartavex.ui;

import android.view.View;

final class PayMethodOneTapListener implements View.OnClickListener {
	final OrderPayAct activity;

	PayMethodOneTapListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.onlinePayRadio.setChecked(true);
		activity.offlinePayRadio.setChecked(false);
	}
}
