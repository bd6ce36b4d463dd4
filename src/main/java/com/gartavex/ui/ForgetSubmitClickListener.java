/*
 * Forwards a tap on the submit button to ForgetAct.submit for the owning screen.
 */
package com.gartavex.ui;

import android.view.View;

final class ForgetSubmitClickListener implements View.OnClickListener {
	final ForgetAct forgetAct;

	ForgetSubmitClickListener(ForgetAct forgetAct) {
		this.forgetAct = forgetAct;
	}

	public final void onClick(View view) {
		ForgetAct.submit(forgetAct);
	}
}
