package com.prirotix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 插件列表: a ListView inside a ScrollView that is as tall as all its rows, so every row shows.
 * It adds no header rows, so item positions are adapter positions.
 */
public class CustomListView extends ListView {

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call after the adapter's rows changed: sets the height to the rows' heights plus the
	 * dividers between them.
	 */
	public void refreshLayout() {
		ListAdapter adapter = getAdapter();
		ViewGroup.LayoutParams params = getLayoutParams();
		if (adapter == null || params == null) {
			return;
		}
		int widthSpec = getWidth() > 0
				? MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = getListPaddingTop() + getListPaddingBottom();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View row = adapter.getView(i, null, this);
			row.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		if (count > 1) {
			height += getDividerHeight() * (count - 1);
		}
		params.height = height;
		setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The ScrollView measures its child with no height limit, which a ListView answers with one
		// row; the height set by refreshLayout holds instead.
		ViewGroup.LayoutParams params = getLayoutParams();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && params != null && params.height >= 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
