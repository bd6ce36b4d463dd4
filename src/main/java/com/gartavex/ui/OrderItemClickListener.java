/*
 * Handles a click on an order row. In edit mode it toggles that row's selection, otherwise it
 * opens the deal detail for the order's merchant.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartavex.data.CacheEntry;
import com.gartavex.data.Merchant;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderBaseAct activity;

	OrderItemClickListener(final OrderBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		// A visible or invisible edit bar counts as edit mode, and only GONE means normal
		// browsing.
		if (activity.editBar.getVisibility() != View.GONE) {
			activity.toggleSelection(view);
		} else {
			CacheEntry entry = (CacheEntry) view.getTag();
			// A Merchant holding only the code and the order's title is built from the CacheEntry
			// in the row's tag.
			Merchant merchant = new Merchant();
			merchant.code = entry.order.codeMerchant;
			merchant.name = entry.order.title;
			// 打开订单所属团单的详情
			Intent intent = new Intent(activity, DealDetailAct.class);
			intent.putExtra("merchant", merchant);
			activity.startActivity(intent);
		}
	}
}
