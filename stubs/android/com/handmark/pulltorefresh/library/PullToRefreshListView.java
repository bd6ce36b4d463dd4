// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library, 1.x API):
// the pull-to-refresh ListView, with only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView under the pull-to-refresh header. The list adds no header rows of its own, so item
 * positions are adapter positions. While the user scrolls the list (dragging or flinging),
 * reaching the last row calls OnLastItemVisibleListener.onLastItemVisible(), once per scroll.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(new LastItemScrollListener());
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		if (listView.getChildCount() == 0) return true;
		View first = listView.getChildAt(0);
		return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getListPaddingTop();
	}

	private final class LastItemScrollListener implements AbsListView.OnScrollListener {
		private int scrollState = SCROLL_STATE_IDLE;
		private boolean lastItemVisible = false;
		private boolean reported = false;

		@Override
		public void onScrollStateChanged(AbsListView view, int newState) {
			scrollState = newState;
			if (newState == SCROLL_STATE_IDLE) {
				reported = false;
			} else {
				report();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastItemVisible = totalItemCount > 0 && visibleItemCount > 0
					&& firstVisibleItem + visibleItemCount >= totalItemCount;
			if (scrollState != SCROLL_STATE_IDLE) report();
		}

		private void report() {
			if (lastItemVisible && !reported && onLastItemVisibleListener != null) {
				reported = true;
				onLastItemVisibleListener.onLastItemVisible();
			}
		}
	}
}
