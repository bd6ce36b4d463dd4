package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.pay.alipay.AlipayOrderParams;
import com.gartavex.pay.alipay.AlipayTask;
import com.gartavex.pay.task.PaymentTask;

final class OrderPayResultListener implements ResultCallback {
	final OrderPayAct activity;

	OrderPayResultListener(final OrderPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		// The dialog is dismissed on every outcome, success or not.
		activity.progressDialog.dismiss();
		if (result.code == 1) {
			// Both ways keep the trade number from the response on the order; a cancel sends it.
			activity.order.payment = (String) result.data;
			// The pay manager is made anew when the user has switched the pay way since the last try.
			if (activity.onlinePayRadio.isChecked()) {
				// 支付宝支付
				if (!(activity.payManager instanceof AlipayTask)) {
					activity.payManager = new AlipayTask(activity, activity.handler);
				}

				// The trade is the one the server opened; the provider's paid notice goes to the
				// app's server.
				AlipayOrderParams data = new AlipayOrderParams(activity.order.partner, activity.order.title,
						activity.order.payment, App.serverUrl);
				activity.payManager.startAlipay(data);
				activity.payManager.execute();
			} else {
				if (!(activity.payManager instanceof PaymentTask)) {
					activity.payManager = new PaymentTask(activity);
				}
				activity.payManager.startPayment(activity.order.payment);
				activity.payManager.execute();
			}
		} else {
			App.showToast(result.message);
		}
	}
}
