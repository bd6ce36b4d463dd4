/*
 * Resets the password for a mobile number using an SMS code. submit checks the fields in a fixed
 * order and stops at the first problem with a toast. Once all pass, it blocks the submit button,
 * shows a non-cancelable progress dialog, and posts mobile, password and the upper-cased code. The
 * send-code button has its own listener, and onDestroy clears every pending message on the shared
 * handler.
 */
package com.gartavex.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.util.Crypto;

/**
 * 忘记密码
 *
 */
public class ForgetAct extends BaseAct {

	EditText mobileInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	EditText codeInput;

	Button sendCodeButton;

	ProgressDialog progressDialog = null;
	Handler handler = new Handler();

	Button submitButton;

	int sendCodeCountdown;
	
	ResultCallback responseListener = new ForgetResultListener(this);

	private EditText findEditText(int id) {
		return (EditText) this.findViewById(id);
	}

	/**
	 * Checks run in this order: empty mobile, mobile format, empty password, mismatch with the
	 * confirmation, then empty code. Only the first failure is reported.
	 */
	static void submit(ForgetAct act) {
		String mobile = act.mobileInput.getText().toString();
		String password = act.passwordInput.getText().toString();
		String confirmPassword = act.confirmPasswordInput.getText().toString();
		String code = act.codeInput.getText().toString();
		if ("".equals(mobile)) {
			App.showToast("手机号码不能为空");
		} else if (!Crypto.isMobileNumber(mobile)) {
			App.showToast("手机号码格式不正确");
		} else if ("".equals(password)) {
			App.showToast("请输入密码");
		} else if (!password.equals(confirmPassword)) {
			App.showToast("两次密码不一致，请重新输入");
		} else if ("".equals(code)) {
			App.showToast("请输入验证码");
		} else {
			// setClickable(false) leaves the button enabled in looks but makes it ignore taps
			// while the request runs.
			act.submitButton.setClickable(false);
			act.progressDialog = new ProgressDialog(act);
			act.progressDialog.setMessage("正在验证信息,请稍候...");
			act.progressDialog.setCancelable(false);
			act.progressDialog.show();
			// The code is sent upper-cased, so "ab12" is sent as "AB12".
			String smsCode = code.toUpperCase();
			ParamMap paramMap = new ParamMap();
			paramMap.putParam("mobile", mobile);
			paramMap.putParam("password", password);
			paramMap.putParam("smsValid", smsCode);
			paramMap.setType(RequestType.Post_Forget);
			new RequestTask(act, act.responseListener).execute(paramMap);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forgetpwd);
		setTitle(R.string.title_forgetpwd);

		// The fields are bound once here, and submit reads them, so submit works only after
		// onCreate.
		mobileInput = findEditText(R.id.mobile_input);
		passwordInput = findEditText(R.id.password_input);
		confirmPasswordInput = findEditText(R.id.password_confirm_input);
		codeInput = findEditText(R.id.code_input);

		sendCodeButton = (Button) findViewById(R.id.send_code_btn);
		sendCodeButton.setOnClickListener(new ForgetSmsClickListener(this));

		submitButton = (Button) findViewById(R.id.reg_submit);
		submitButton.setOnClickListener(new ForgetSubmitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the resend countdown, which reposts itself every second.
		handler.removeCallbacksAndMessages(null);
	}

}
