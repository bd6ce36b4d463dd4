/*
 * Handles payment messages on the pay screen by showing a toast for the outcome and then closing
 * the activity.
 */
package com.gartavex.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.gartavex.pay.alipay.Result;

final class PayResultHandler extends Handler {
	final OrderPayAct activity;

	PayResultHandler(final OrderPayAct activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// msg.obj must be a String for every message, because it is wrapped in a Result before
		// msg.what is checked.
		final Result result = new Result((String) msg.obj);
		switch (msg.what) {
		// For what 2, any non-empty result text is shown. For what 1, the result is parsed, and a
		// status containing 9000 gets the success toast while any other status cancels the
		// purchase.
		case 2:
			final String alipayResult = result.getResult();
			if (!TextUtils.isEmpty(alipayResult)) {
				Toast.makeText(activity, alipayResult, Toast.LENGTH_SHORT).show();
			}
			// The activity finishes in both handled cases, and any other what value is ignored.
			activity.finish();
			break;
		case 1:
			result.parseResult();
			App.log("ResultStatus-->" + result.getResultStatus());
			if (result.getResultStatus().contains("9000")) {
				Toast.makeText(activity, "支付成功~", Toast.LENGTH_SHORT).show();
			} else {
				activity.cancelPurchase();
			}
			activity.finish();
			break;
		default:
			break;
		}
	}
}
