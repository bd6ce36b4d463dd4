/*
 * Selects offline payment by checking its radio and unchecking the online one, so that only one of
 * the pair is ever checked.
 */
package com.gartavex.ui;

import android.view.View;

final class PayMethodTwoClickListener implements View.OnClickListener {
	final OrderPayAct activity;

	PayMethodTwoClickListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.offlinePayRadio.setChecked(true);
		activity.onlinePayRadio.setChecked(false);
	}
}
