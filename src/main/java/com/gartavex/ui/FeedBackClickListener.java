package com.gartavex.ui;

import android.view.View;

final class FeedBackClickListener implements View.OnClickListener {
	final FeedBackAct feedBackAct;

	FeedBackClickListener(FeedBackAct feedBackAct1) {
		super();
		feedBackAct = feedBackAct1;
	}

	public final void onClick(View view) {
		FeedBackAct.submit(feedBackAct);
	}
}
