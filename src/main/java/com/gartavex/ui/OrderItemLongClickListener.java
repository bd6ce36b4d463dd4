/*
 * A long press on an order row turns edit mode on and selects that row, but only while edit mode
 * is off.
 */
package com.gartavex.ui;

import android.view.View;
import android.widget.AdapterView;

final class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final OrderBaseAct activity;

	OrderItemLongClickListener(final OrderBaseAct activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position,
			final long id) {
		if (activity.editBar.getVisibility() == View.GONE) {
			activity.setEditMode(true);
			activity.toggleSelection(view);
		}
		// It always returns true, so the long press is consumed and no item click follows it.
		return true;
	}
}
