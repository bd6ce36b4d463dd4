/*
 * Click handler that flips a row's detail view between shown and gone; an INVISIBLE view also
 * counts as hidden, so a click on it shows the view.
 */
package com.gartavex.view;

import android.view.View;

final class DetailToggleListener implements android.view.View.OnClickListener {
	final ComsumeLayout owner;
	private final ViewHolder holder;
	
	DetailToggleListener(ComsumeLayout owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (holder.detailView.getVisibility() != View.VISIBLE) {
			holder.detailView.setVisibility(View.VISIBLE);
		} else {
			holder.detailView.setVisibility(View.GONE);
		}		
	}
}
