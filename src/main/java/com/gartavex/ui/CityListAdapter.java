/*
 * Fills an expandable list from CityChangeAct's provinces and cities collections. A group position
 * indexes provinces, and the same position keys into cities to find that province's rows. Nothing
 * is copied: every call reads the activity's current fields. After the activity changes them, the
 * list has to be told through the adapter's change notification, or it keeps counts that no longer
 * match.
 */
package com.gartavex.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gartavex.R;

import java.util.List;
import java.util.Map;

/**
 * Provinces as groups and their cities as children, read from the activity's provinces and
 * cities lists. A group whose cities are not loaded yet has no children.
 */
final class CityListAdapter extends BaseExpandableListAdapter {
	/**
	 * Shared with the activity, which owns and fills both collections that every method here
	 * reads.
	 */
	final CityChangeAct activity;

	CityListAdapter(final CityChangeAct activity) {
		this.activity = activity;
	}

	@Override
	public final int getGroupCount() {
		return activity.provinces.size();
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		List<Map<String, String>> children = activity.cities.get(groupPosition);
		// Without this null check, expanding a province whose cities have not arrived would throw
		// instead of showing an empty group.
		return children == null ? 0 : children.size();
	}

	@Override
	public final Object getGroup(final int groupPosition) {
		return activity.provinces.get(groupPosition);
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		// Has no null check, unlike getChildrenCount; it relies on the list asking only for
		// positions below that count, which is zero for a missing entry.
		return activity.cities.get(groupPosition).get(childPosition);
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		// Child ids are bare positions, so ids repeat across groups; hasStableIds returns false,
		// so the list does not rely on them.
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded, View view,
			final ViewGroup parent) {
		// Only a null view is inflated; a recycled one is reused and just relabelled. Either way
		// its root must be a TextView for the cast below.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.city_group, parent, false);
		}
		((TextView) view).setText(activity.provinces.get(groupPosition).get("province"));
		return view;
	}

	// The child view is the TextView itself: CityChildClickListener reads the city from it.
	@Override
	public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
			View view, final ViewGroup parent) {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.city_child, parent, false);
		}
		((TextView) view).setText(activity.cities.get(groupPosition).get(childPosition).get("city"));
		return view;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		// True lets child taps reach the list's child click listener; false would block city
		// selection.
		return true;
	}
}
