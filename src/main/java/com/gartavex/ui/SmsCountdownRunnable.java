/*
 * Per-second countdown for the password-reset SMS button, reading the screen's shared count. While
 * the count is zero or more, it shows the seconds, reposts itself and decrements. Below zero it
 * restores the label and re-enables the button.
 */
package com.gartavex.ui;

import com.gartavex.R;

final class SmsCountdownRunnable implements Runnable {
	final ForgetSmsClickListener owner;

	SmsCountdownRunnable(final ForgetSmsClickListener owner) {
		this.owner = owner;
	}

	public final void run() {
		if (owner.forgetAct.sendCodeCountdown >= 0) {
			owner.forgetAct.sendCodeButton
					.setText(String.valueOf(owner.forgetAct.sendCodeCountdown)
							+ " 秒后重新获取");
			owner.forgetAct.handler.postDelayed(this, 1000L);
			owner.forgetAct.sendCodeCountdown = owner.forgetAct.sendCodeCountdown - 1;
		} else {
			owner.forgetAct.sendCodeButton.setText(R.string.getVaildCode);
			owner.forgetAct.sendCodeButton.setClickable(true);
			owner.forgetAct.handler.removeCallbacks(this);
		}
	}
}
