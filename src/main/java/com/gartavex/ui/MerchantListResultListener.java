/*
 * Applies a merchant-list reply to the main deal screen. On success it merges the merchants into
 * the shared data store and the displayed items, replacing them when the request was a refresh and
 * appending otherwise. On failure it only makes the list visible again. Either way it ends the
 * pull-to-refresh, stamps the refresh time and shows the empty view when the adapter has no rows.
 */
package com.gartavex.ui;

import java.util.Date;
import java.util.List;

import android.view.View;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.DataStore;
import com.gartavex.data.Merchant;

//获取团单
final class MerchantListResultListener implements ResultCallback {
	final DealMainAct activity;
	MerchantListResultListener(DealMainAct activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(ApiResult result, ParamMap params) {
		if (result.code == 1) {
			List<Merchant> merchants = (List<Merchant>)result.data;
			App.log("get Merchant size-->"+merchants.size());
			
			//需要重新加载
			boolean reload = false;
			if (result.getType() == RequestType.Get_Merchant_Reflash) {
				reload = true;
				//删除已经结束交易的团单
				App.dataManager.removeEndedMerchants();
			}
			//添加团单到内存中
			App.dataManager.addMerchants(merchants, reload);
			
			//需要重新加载UI
			reload = false;
			if (result.getType() == RequestType.Get_Merchant_Reflash) {
				reload = true;
			}
			DealMainAct.mergeItems(merchants, reload);
			DealMainAct.showList(activity, DataStore.items);
			
			//搞一次GC
			System.gc();
		}else {
			// Only code 2 failures are toasted; other failure codes pass silently.
			if (result.code == 2) {
				App.showToast(result.message);
			}
			
			//show listView
			activity.listView.setVisibility(View.VISIBLE);
			//hide loadingView
			activity.loadingView.setVisibility(View.GONE);
		}
		
		//停止刷新
		activity.listView.onRefreshComplete();
		
		// Read by PullRefreshListener to show the last update time.
		activity.lastRefreshDate = new Date();
		
		List<Merchant> items = activity.adapter.getList();
		if (items == null || items.isEmpty()) {
			DealMainAct.showView(activity, activity.emptyView);
		}
	}
}
