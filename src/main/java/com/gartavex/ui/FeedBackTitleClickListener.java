/*
 * Title-bar click handler that makes the same FeedBackAct.submit call as
 * FeedBackSubmitClickListener.
 */
package com.gartavex.ui;

import android.view.View;

final class FeedBackTitleClickListener implements View.OnClickListener {
	final FeedBackAct feedBackAct;

	FeedBackTitleClickListener(FeedBackAct feedBackAct) {
		this.feedBackAct = feedBackAct;
	}

	public final void onClick(View view) {
		FeedBackAct.submit(feedBackAct);
	}
}
