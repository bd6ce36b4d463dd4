/*
 * Checks a phone number and password on the device, then sends a login request through RequestTask
 * with App.instance.loginCallback as its callback. doLogin disables the login button and shows a
 * progress dialog that can't be cancelled before sending. onStatus dismisses the dialog,
 * re-enables the button, shows the message and closes the screen with RESULT_OK only when the
 * status is 1. The activity adds itself to App.instance's listeners in onCreate and removes itself
 * in onDestroy.
 */
package com.gartavex.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;
import com.gartavex.util.Crypto;

/**
 * 用户登录页面
 */
public class LoginAct extends BaseAct implements StatusCallback {
	EditText phoneInput, passwordInput;
	Button loginButton;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * One listener serves the login button and the three navigation links, and it holds a
	 * reference to this activity.
	 */
	private View.OnClickListener clickListener=new LoginClickListener(this);

	// 校验输入后提交登录请求
	static void doLogin(LoginAct act) {
		String phone = act.phoneInput.getText().toString();
		String password = act.passwordInput.getText().toString();
		// Checks run in order and stop at the first failure, each with its own toast, so an empty
		// phone is reported before a badly formatted one.
		if ("".equals(phone)) {
			App.showToast("手机号码不能为空");
		} else if (!Crypto.isMobileNumber(phone)) {
			App.showToast("手机号码格式不正确");
		} else if ("".equals(password)) {
			App.showToast("密码不能为空");
		} else {
			// Stays disabled until onStatus re-enables it, so a second tap can't send a second
			// request while one is pending.
			act.loginButton.setClickable(false);
			act.progressDialog = new ProgressDialog(act);
			act.progressDialog.setMessage("正在登录,请稍候...");
			act.progressDialog.setCancelable(false);
			act.progressDialog.show();
			ParamMap paramMap = new ParamMap();
			paramMap.setType(RequestType.Post_Login);
			paramMap.putParam("mobile", phone);
			paramMap.putParam("password", password);
			new RequestTask(act, App.instance.loginCallback).execute(paramMap);
		}
	}

	@Override
	public final void onStatus(int statusCode, String message) {
		// Stays null until doLogin has sent a request.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		loginButton.setClickable(true);
		App.showToast(message);
		// Any other status keeps the screen open for another try, and the message is shown in both
		// cases.
		if (statusCode==1){
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		setTitle(R.string.title_login);
		setRightTitleButton(R.string.text_register);
		
		phoneInput = (EditText) findViewById(R.id.ET_username);
		passwordInput = (EditText) findViewById(R.id.ET_password);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(clickListener);
		
		findViewById(R.id.btn_to_register).setOnClickListener(clickListener);
		findViewById(R.id.link_to_forget_password).setOnClickListener(clickListener);
		findViewById(R.id.link_to_register).setOnClickListener(clickListener);
		
		App.instance.addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.instance.removeListener(this);
	}
}
