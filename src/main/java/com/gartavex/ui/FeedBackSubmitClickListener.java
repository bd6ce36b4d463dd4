/*
 * Submits the feedback form by passing its activity to the static FeedBackAct.submit.
 */
package com.gartavex.ui;

import android.view.View;
import android.view.View.OnClickListener;

//反馈
final class FeedBackSubmitClickListener implements OnClickListener {
	final FeedBackAct activity;
	FeedBackSubmitClickListener(FeedBackAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		FeedBackAct.submit(activity);
	}
}
