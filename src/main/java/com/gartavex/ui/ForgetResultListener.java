/*
 * Routes the results of the two requests sent from the password-reset screen back to that screen.
 * A reset submission closes the progress dialog, re-enables submit and closes the screen on code
 * 1. An SMS-code request result is shown as a toast.
 */
package com.gartavex.ui;

import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;

final class ForgetResultListener implements ResultCallback {
	final ForgetAct forgetAct;

	ForgetResultListener(final ForgetAct forgetAct) {
		this.forgetAct = forgetAct;
	}

	public final void onResult(final ApiResult result, final ParamMap param) {
		// Results of any other request type match neither branch and are ignored.
		if (result.getType() == RequestType.Post_Forget) {
			forgetAct.progressDialog.dismiss();
			forgetAct.submitButton.setClickable(true);
			App.showToast(result.message);
			if (result.code == 2)
				App.showToast(result.message);
			else if (result.code == 1)
				forgetAct.finish();
		} else if (result.getType() == RequestType.Post_SmsValidation) {
			// A sent code keeps the countdown; a failed request ends it, so the code can be asked
			// again.
			if (result.code != 1) {
				forgetAct.sendCodeCountdown = 0;
				forgetAct.sendCodeButton.setClickable(true);
			}
			App.showToast(result.message);
		}
	}
}
