package com.gartavex.ui;

import android.view.View;
import android.view.View.OnClickListener;

//反馈
final class FeedBackClickListener2 implements OnClickListener {
	final FeedBackAct activity;
	FeedBackClickListener2(FeedBackAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		FeedBackAct.submit(activity);
	}
}
