/*
 * On pull-to-refresh, resets the list's pull, release and refreshing labels, then asks DealMainAct
 * to refresh from getRefreshCutoff().
 */
package com.gartavex.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.text.SimpleDateFormat;

//下拉刷新团单列表
final class PullRefreshListener implements OnRefreshListener {
	final DealMainAct activity;
	PullRefreshListener(DealMainAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		//刷新结束标签
		activity.listView.setPullLabel("下拉刷新");
		activity.listView.setReleaseLabel("松开刷新");
		//刷新中
		activity.listView.setRefreshingLabel("正在刷新...");
		//数据已经被加载过了
		if (activity.lastRefreshDate != null) {
			// lastRefreshDate is set after each list reply, so the first pull shows no time. Later
			// pulls append it in grey as month-day hour:minute.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
			String label = "正在刷新...<br><font color=\"#ffcccccc\">最后更新："+ dateFormat.format(activity.lastRefreshDate) +"</font>";
			activity.listView.setRefreshingLabel(label);
		}
		
		DealMainAct.startRefresh(activity, DealMainAct.getRefreshCutoff());
	}
}
