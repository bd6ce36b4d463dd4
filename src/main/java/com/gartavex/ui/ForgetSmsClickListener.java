/*
 * Checks the entered mobile number, then starts a 60-second resend countdown and sends an SMS-code
 * request whose result goes to the screen's response listener.
 */
package com.gartavex.ui;

import android.view.View;

import com.gartavex.api.RequestTask;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.util.Crypto;

final class ForgetSmsClickListener implements View.OnClickListener {
	final ForgetAct forgetAct;

	ForgetSmsClickListener(ForgetAct forgetAct) {
		this.forgetAct = forgetAct;
	}

	public final void onClick(View view) {
		String mobile = forgetAct.mobileInput.getText().toString();
		if ("".equals(mobile))
			App.showToast("手机号码不能为空");
		else if (!Crypto.isMobileNumber(mobile))
			App.showToast("输入手机号码格式不正确");
		else {
			// The button stays disabled until SmsCountdownRunnable counts past zero or a failed
			// SMS result resets the count.
			forgetAct.sendCodeCountdown = 60;
			forgetAct.sendCodeButton.setClickable(false);
			forgetAct.handler.postDelayed(new SmsCountdownRunnable(this), 0L);
			ParamMap map = new ParamMap();
			map.setType(RequestType.Post_SmsValidation);
			map.putParam("mobile", mobile);
			new RequestTask(forgetAct, forgetAct.responseListener)
					.execute(map);
		}
	}
}
