/*
 * Handles the merchant-detail reply. On code 1 it swaps in the returned Merchant, shows its
 * company list and then redraws the detail view; otherwise it only toasts the message.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.data.Company;
import com.gartavex.data.Merchant;

import java.util.List;
import java.util.Map;

//获取商家详情
final class MerchantDetailResultListener implements ResultCallback {
	final DealDetailAct activity;
	MerchantDetailResultListener(DealDetailAct activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(ApiResult result, ParamMap params) {
		if (result.code == 1) {
			// The data must be a map with "merchant" and "company" keys; a missing key yields null
			// below.
			Map<String, Object> data = (Map<String, Object>)result.data;
			
			//更新商家详情
			activity.merchant = (Merchant)data.get("merchant");
			
			//更新公司列表
			List<Company> companies = (List<Company>)data.get("company");
			DealDetailAct.showStoreList(activity, companies);
			
			DealDetailAct.showDetail(activity);
		}else {
			App.showToast(result.message);
		}
	}
}
