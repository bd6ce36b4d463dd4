/*
 * Marks offline payment as chosen, checking the offline radio and clearing the online one so that
 * only one stays checked.
 */
package com.gartavex.ui;

import android.view.View;

final class PayMethodTwoTapListener implements View.OnClickListener {
	final OrderPayAct activity;

	PayMethodTwoTapListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.offlinePayRadio.setChecked(true);
		activity.onlinePayRadio.setChecked(false);
	}
}
