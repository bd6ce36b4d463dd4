/*
 * Click handler for a row's cancel button; it sets the row's detail view to GONE, which also
 * removes it from the layout.
 */
package com.gartavex.view;

import android.view.View;

final class DetailHideListener implements android.view.View.OnClickListener {
	final ComsumeLayout owner;
	private final ViewHolder holder;
	
	DetailHideListener(ComsumeLayout owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.detailView.setVisibility(View.GONE);		
	}
}
