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
			if (activity.onlinePayRadio.isChecked()) {
				// 支付宝支付
				if (activity.payManager == null) {
					activity.payManager = new AlipayTask(activity, activity.handler);
				}

				// The merchant string fills both the second and third fields; the price is sent as
				// its decimal string.
				AlipayOrderParams data = new AlipayOrderParams(activity.order.partner, activity.order.title,
						activity.order.title, activity.price + "");
				activity.payManager.startAlipay(data);
				activity.payManager.execute();
			} else {
				if (activity.payManager == null) {
					activity.payManager = new PaymentTask(activity);
				}
				// The offline branch stores the payment string from the response on the order
				// before starting.
				activity.order.payment = (String) result.data;
				activity.payManager.startPayment(activity.order.payment);
				activity.payManager.execute();
			}
		} else {
			App.showToast(result.message);
		}
	}
}
