/*
 * Handles clicks on the login screen by starting login or by opening the forgotten-password or
 * register screen, chosen by the clicked view's id.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.view.View;
import com.gartavex.R;

final class LoginClickListener implements View.OnClickListener {
	final LoginAct activity;

	LoginClickListener(final LoginAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			LoginAct.doLogin(activity);
			break;
		case R.id.link_to_forget_password:
			Intent forget = new Intent(activity, ForgetAct.class);
			activity.startActivity(forget);
			break;
		// The register button and the register link open the same screen, and ids not listed here
		// do nothing.
		case R.id.btn_to_register:
		case R.id.link_to_register:
			Intent toRegister = new Intent(activity, RegisterAct.class);
			activity.startActivity(toRegister);
			break;
		default:
			break;
		}
	}
}
