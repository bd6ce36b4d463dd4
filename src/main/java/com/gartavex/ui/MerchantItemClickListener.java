/*
 * Opens the deal detail screen for a tapped list row, sending the Merchant kept in the row view's
 * tag as the "merchant" extra.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.gartavex.data.Merchant;

final class MerchantItemClickListener implements OnItemClickListener {
	final DealMainAct activity;
	MerchantItemClickListener(DealMainAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Object object = view.getTag();
		// Rows whose view has no tag are ignored, so the cast below never sees null.
		if (object == null) {
			return;
		}
		
		Merchant dealRecord = (Merchant)object;
		Intent intent = new Intent(activity, DealDetailAct.class);
		intent.putExtra("merchant", dealRecord);
		activity.startActivity(intent);
	}
}
