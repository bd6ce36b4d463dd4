package com.gartavex.ui;

import android.view.View;

import com.gartavex.R;

final class OrderPayClickListener implements View.OnClickListener {
	final OrderPayAct activity;

	OrderPayClickListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	/**
	 * The pay button submits the chosen pay type; unSubmit cancels the purchase.
	 */
	@Override
	public final void onClick(final View view) {
		if (view.getId() == R.id.unSubmit) {
			activity.cancelPurchase();
		} else {
			OrderPayAct.submitPayType(activity);
		}
	}
}
