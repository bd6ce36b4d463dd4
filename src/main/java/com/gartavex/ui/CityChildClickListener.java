/*
 * Handles a child click in the province and city list by passing the chosen province and city back
 * through CityChangeAct.returnResult.
 */
package com.gartavex.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

final class CityChildClickListener implements ExpandableListView.OnChildClickListener {
	final CityChangeAct activity;

	CityChildClickListener(final CityChangeAct activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(final ExpandableListView parent, final View view, final int groupPosition,
			final int childPosition, final long id) {
		final TextView childView = (TextView) view;
		// The province comes from the group's map at groupPosition and the city from the row's
		// text, so each child view must be a TextView.
		activity.returnResult(activity.provinces.get(groupPosition).get("province"), childView.getText().toString());
		// Returning false reports the click as not handled.
		return false;
	}
}
