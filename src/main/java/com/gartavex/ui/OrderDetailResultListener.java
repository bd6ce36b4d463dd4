/*
 * Handles the merchant lookup for an order detail. If the request succeeds and the merchant code
 * matches, it stores the merchant and loads the detail. Otherwise it shows only the empty view
 * plus a toast.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.data.Merchant;

import java.util.Map;

final class OrderDetailResultListener implements ResultCallback {
	final OrderDetailAct activity;

	OrderDetailResultListener(final OrderDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(final ApiResult result, final ParamMap request) {
		if (result.code == 1) {
			@SuppressWarnings("unchecked")
			final Map<String, Object> data = (Map<String, Object>) result.data;
			final Merchant merchant = (Merchant) data.get("merchant");
			// The returned merchant must carry the same code as the order's merchant, and a
			// mismatch is treated as a load failure.
			if (activity.order.codeMerchant.equals(merchant.code)) {
				activity.merchant = merchant;
				activity.loadDetail();
			} else {
				activity.showOnly(activity.emptyView);
				App.showToast("加载失败");
			}
		} else {
			activity.showOnly(activity.emptyView);
			App.showToast(result.message);
		}
	}
}
