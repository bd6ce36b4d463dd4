/*
 * When the list's last item scrolls into view, requests the next page from DealMainAct, using
 * getEarliestTime() as the paging point.
 */
package com.gartavex.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

//加载更多
final class LoadMoreListener implements OnLastItemVisibleListener {
	final DealMainAct activity;
	LoadMoreListener(DealMainAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLastItemVisible() {
		//加载更多
		DealMainAct.requestMore(activity, DealMainAct.getEarliestTime());
	}
}
