/*
 * Raises the order quantity by one, capped at stock, and refreshes the quantity field and the
 * total price.
 */
package com.gartavex.ui;

import android.view.View;

import com.gartavex.util.Crypto;

final class QuantityIncrementListener implements View.OnClickListener {
	final OrderEditAct activity;

	QuantityIncrementListener(final OrderEditAct act) {
		activity = act;
	}

	@Override
	public final void onClick(final View view) {
		++activity.quantity;
		// For example, with stock 5 and quantity 5, the new 6 is clamped back to 5, so the total
		// stays at price times 5.
		if (activity.quantity > activity.stock) {
			activity.quantity = activity.stock;
		}
		activity.quantityInput.setText(activity.quantity + "");
		activity.totalText.setText(Crypto.formatPrice(activity.price * activity.quantity) + "元");
	}
}
