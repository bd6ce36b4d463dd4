/*
 * Handles taps on the car number text in the left menu. A logged-out user gets a toast and the
 * login screen. A logged-in user gets WZCXAct with showimage false, which opens its form without
 * the city picker.
 */
package com.fentaro.ui;

import android.content.Intent;
import android.view.View;

import com.fentaro.ui.left.WZCXAct;
import com.gartavex.ui.App;
import com.gartavex.ui.LoginAct;

final class LoginOrWzcxClickListener implements View.OnClickListener {
	final MainAct activity;
	
	LoginOrWzcxClickListener(MainAct act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		if (!App.instance.isLoggedIn()) {
			App.showToast("您还没有登录，请先登录");
			// MainAct.onActivityResult checks request code 2; any result other than RESULT_OK
			// there finishes the activity and calls App.exit.
			this.activity.startActivityForResult(new Intent(this.activity, LoginAct.class), 2);
		} else {
			Intent intent = new Intent(activity, WZCXAct.class);
			intent.putExtra("showimage", false);
			this.activity.startActivity(intent);
		}
	}
}
