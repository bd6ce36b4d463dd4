/*
 * Handles the submit button by passing the activity to OrderEditAct.submitOrder, whichever view
 * was clicked.
 */
package com.gartavex.ui;

import android.view.View;

final class OrderEditClickListener implements View.OnClickListener {
	final OrderEditAct activity;

	OrderEditClickListener(final OrderEditAct act) {
		activity = act;
	}

	@Override
	public final void onClick(final View view) {
		// 订单提交后，跳转至支付界面
		OrderEditAct.submitOrder(activity);
	}
}
