/*
 * Selects online payment by checking its radio and unchecking the offline one. The online radio's
 * state later decides whether the Alipay path is used.
 */
package com.gartavex.ui;

import android.view.View;

final class PayMethodOneClickListener implements View.OnClickListener {
	final OrderPayAct activity;

	PayMethodOneClickListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.onlinePayRadio.setChecked(true);
		activity.offlinePayRadio.setChecked(false);
	}
}
