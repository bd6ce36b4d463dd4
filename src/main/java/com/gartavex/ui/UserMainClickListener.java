/*
 * Handles clicks on the user screen. The three order buttons open the paid, history or valid order
 * lists only when logged in. The exit button shows the logout dialog, and the login button opens
 * LoginAct.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.view.View;
import com.gartavex.R;

final class UserMainClickListener implements View.OnClickListener {
	final UserMainAct activity;

	UserMainClickListener(final UserMainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.btn_order_paid:
			// When not logged in, a toast asks the user to log in first instead of opening the
			// list.
			if (App.instance.isLoggedIn()) {
				intent = new Intent(activity, OrderRecordAct.class);
				activity.startActivity(intent);
			} else {
				App.showToast("您还没有登录，请先登录~");
			}
			break;
		case R.id.btn_history_order:
			if (App.instance.isLoggedIn()) {
				intent = new Intent(activity, OrderHistoryAct.class);
				activity.startActivity(intent);
			} else {
				App.showToast("您还没有登录，请先登录~");
			}
			break;
		case R.id.btn_valid_order:
			if (App.instance.isLoggedIn()) {
				intent = new Intent(activity, OrderVaildAct.class);
				activity.startActivity(intent);
			} else {
				App.showToast("您还没有登录，请先登录~");
			}
			break;
		case R.id.btn_exit_user:
			activity.showLogoutDialog();
			break;
		// The login screen opens whatever the current login state is.
		case R.id.btn_login_user:
			intent = new Intent(activity, LoginAct.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
