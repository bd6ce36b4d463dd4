/*
 * Lowers the order quantity by one, never below 1, and refreshes the quantity field and the total
 * price.
 */
package com.gartavex.ui;

import android.view.View;

import com.gartavex.util.Crypto;

final class QuantityDecrementListener implements View.OnClickListener {
	final OrderEditAct activity;

	QuantityDecrementListener(final OrderEditAct act) {
		activity = act;
	}

	@Override
	public final void onClick(final View view) {
		--activity.quantity;
		// For example, a quantity of 1 drops to 0 and is reset to 1.
		if (activity.quantity <= 0) {
			activity.quantity = 1;
		}
		activity.quantityInput.setText(activity.quantity + "");
		activity.totalText.setText(Crypto.formatPrice(activity.price * activity.quantity) + "元");
	}
}
