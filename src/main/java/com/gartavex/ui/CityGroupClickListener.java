/*
 * Handles a group click by loading that province's cities on the first tap, instead of expanding
 * an empty group.
 */
package com.gartavex.ui;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

final class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final CityChangeAct activity;

	CityGroupClickListener(final CityChangeAct activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition,
			final long id) {
		final List<Map<String, String>> children = activity.cities.get(groupPosition);
		// A null or empty child list means the cities are not loaded yet, and the index is stored
		// so the reply can fill the right group.
		if (children == null || children.isEmpty()) {
			activity.groupIndex = groupPosition;
			activity.loadCities(activity.provinces.get(activity.groupIndex).get("province"), activity.groupIndex);
			// Returning true consumes the click, so the group does not expand now, while false
			// lets the list expand as usual.
			return true;
		}
		return false;
	}
}
