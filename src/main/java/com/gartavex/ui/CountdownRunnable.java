/*
 * Ticks a deal countdown once a second on the detail activity's handler. Each tick shows the
 * remaining time and advances the merchant's server clock by one second. When the time runs out it
 * stops rescheduling and refreshes the action buttons.
 */
package com.gartavex.ui;

import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.util.Crypto;

//倒计时
final class CountdownRunnable implements Runnable {
	final DealDetailAct activity;
	private long remainingMillis = 0l;//剩余毫秒数
	public CountdownRunnable(DealDetailAct activity, long remainingMillis) {
		this.activity = activity;
		this.remainingMillis = remainingMillis;
		
		//log
		App.log("MyTimeRunnable-->"+remainingMillis);
	}
	
	@Override
	public final void run() {
		// Drops any pending copy first so repeated starts don't stack ticks.
		activity.handler.removeCallbacks(this);
		
		if (remainingMillis < 0l) {
			remainingMillis = 0l;
		}
		
		//显示倒计时，毫秒数
		TextView remainingTimeView = (TextView)activity.findViewById(R.id.buy_time);
		remainingTimeView.setText(Crypto.formatDuration(remainingMillis));
		
		//当前毫秒数更新
		activity.merchant.serverTime += 1000L;
		//剩余毫秒数更新
		remainingMillis = activity.merchant.endTime - activity.merchant.serverTime;
		// With endTime − serverTime at 500, the next tick still runs and shows 500 ms. The tick
		// after that reaches −500 and updates the buttons.
		if (remainingMillis >= 0l) {
			activity.handler.postDelayed(this, 1000l);
		}else {
			//更新动作按钮
			activity.updateActionButtons();
		}
	}
}
