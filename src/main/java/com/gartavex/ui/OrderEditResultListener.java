/*
 * Handles the reply to an order submit. It closes the progress dialog and re-enables the submit
 * button, then on success opens OrderPayAct with the price, the count and the returned order.
 */
package com.gartavex.ui;

import android.content.Intent;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.data.Order;

final class OrderEditResultListener implements ResultCallback {
	final OrderEditAct activity;

	OrderEditResultListener(final OrderEditAct act) {
		activity = act;
	}

	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		activity.progressDialog.dismiss();
		// The button is re-enabled for both outcomes, so the user can submit again after a
		// failure.
		activity.submitButton.setClickable(true);
		if (result.code == 1) {
			// 提交成功
			final Order order = (Order) result.data;
			// The returned order takes the merchant's name as its title before it is passed on.
			order.title = activity.merchant.name;
			App.log("merchant title-->"+activity.merchant.name);
			final Intent payIntent = new Intent(activity, OrderPayAct.class);
			payIntent.putExtra("price", activity.price);
			payIntent.putExtra("count", activity.quantity);
			payIntent.putExtra("order", order);
			activity.startActivity(payIntent);
		} else {
			App.showToast(result.message);
		}
	}
}
