/*
 * Opens OrderDetailAct for the CacheEntry stored as the clicked view's tag, passing entry.order
 * under the "order" extra; OrderListAdapter puts that tag on each detail button.
 */
package com.gartavex.adapter;

import android.content.Intent;
import android.view.View;

import com.gartavex.data.CacheEntry;
import com.gartavex.ui.OrderDetailAct;

final class OrderDetailClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	OrderDetailClickListener(OrderListAdapter adapter) { this.adapter = adapter; }
	
	@Override
	public final void onClick(View view) {
		// The tag must be a CacheEntry; any other tag makes this cast throw.
		final CacheEntry entry = (CacheEntry)view.getTag();
		final Intent intent = new Intent(adapter.ctx, OrderDetailAct.class);
		intent.putExtra("order", entry.order);
		adapter.ctx.startActivity(intent);
	}
}
