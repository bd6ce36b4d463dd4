/*
 * Click handler that shows the loading view and starts the same refresh as a pull-down.
 */
package com.gartavex.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class RefreshClickListener implements OnClickListener {
	final DealMainAct activity;
	RefreshClickListener(DealMainAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		DealMainAct.showView(activity, activity.loadingView);
		//刷新
		DealMainAct.startRefresh(activity, DealMainAct.getRefreshCutoff());
	}	
}
