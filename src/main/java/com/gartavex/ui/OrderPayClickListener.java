package com.gartavex.ui;

import android.view.View;

final class OrderPayClickListener implements View.OnClickListener {
	final OrderPayAct activity;

	OrderPayClickListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	/**
	 * Any click on the attached view cancels the purchase.
	 */
	@Override
	public final void onClick(final View view) {
		OrderPayAct.cancelPurchase(activity);
	}
}
