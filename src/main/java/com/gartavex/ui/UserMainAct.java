/*
 * User centre screen that shows either a logged-out panel or a logged-in panel with the account's
 * mobile number and three order counts. It registers with the app as a status listener in onCreate
 * and unregisters in onDestroy. A status code of 1, such as a successful or offline login,
 * refreshes the panel and requests counts. Counts are also requested on every onStart while logged
 * in, with results going to UserOrderCountResultListener.
 */
package com.gartavex.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.api.RequestTask;
import com.gartavex.api.ResultCallback;
import com.gartavex.api.handler.ParamMap;
import com.gartavex.api.handler.RequestType;

public class UserMainAct extends BaseAct implements StatusCallback {
	private View loggedOutView, loggedInView;
	private TextView accountText;
	TextView unpaidCountText, paidCountText, finishedCountText;
	private View.OnClickListener clickListener;
	Dialog logoutDialog;
	private ResultCallback orderCountListener;

	public UserMainAct() {
		clickListener = new UserMainClickListener(this);
		orderCountListener = new UserOrderCountResultListener(this);
	}

	/**
	 * The panel is chosen from the app's login flag, not from any status code.
	 */
	private void updateLoginState() {
		if (App.instance.isLoggedIn()) {
			String username = App.dataManager.getMobile();
			accountText.setText("我的帐号：" + username);
			loggedOutView.setVisibility(View.GONE);
			loggedInView.setVisibility(View.VISIBLE);
		} else {
			showLoggedOut();
		}
	}

	final void showLoggedOut() {
		loggedInView.setVisibility(View.GONE);
		loggedOutView.setVisibility(View.VISIBLE);
	}

	private void requestOrderCount() {
		if (App.instance.isLoggedIn()) {
			ParamMap map = new ParamMap();
			map.setType(RequestType.Get_Order_Count);
			map.putParam("mobile", App.dataManager.getMobile());
			new RequestTask(this, orderCountListener)
					.execute(map);
		}
	}

	public final void showLogoutDialog() {
		// Built once on first use and reused after that. Cancel goes to UserMainDismissListener
		// and OK to LogoutClickListener.
		if (logoutDialog == null) {
			logoutDialog = new Dialog(this, R.style.ThemeDia);
			logoutDialog.setContentView(R.layout.logout);
			TextView hint = (TextView) logoutDialog.findViewById(R.id.txtHint);
			hint.setText("您确定注销登录吗？");
			logoutDialog.findViewById(R.id.btnCancel)
					.setOnClickListener(new UserMainDismissListener(this));
			logoutDialog.findViewById(R.id.btnOk)
					.setOnClickListener(new LogoutClickListener(this));
		}
		logoutDialog.show();
	}

	@Override
	public final void onStatus(int code, String message) {
		// Any other code leaves the panel as it is, so a failed login does not switch it.
		if (code == 1) {
			updateLoginState();
			requestOrderCount();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userhome);
		setTitle(R.string.userCenter);
		findViewById(R.id.btn_history_order).setOnClickListener(clickListener);
		findViewById(R.id.btn_valid_order).setOnClickListener(clickListener);
		findViewById(R.id.btn_order_paid).setOnClickListener(clickListener);
		findViewById(R.id.btn_login_user).setOnClickListener(clickListener);
		accountText = (TextView) findViewById(R.id.accountText);
		loggedInView = findViewById(R.id.loggedInView);
		findViewById(R.id.btn_exit_user).setOnClickListener(clickListener);
		loggedOutView = findViewById(R.id.loggedOutView);
		unpaidCountText = (TextView) findViewById(R.id.unPayedCount);
		finishedCountText = (TextView) findViewById(R.id.finishedCount);
		paidCountText = (TextView) findViewById(R.id.payedCount);
		unpaidCountText.setText("0");
		finishedCountText.setText("0");
		paidCountText.setText("0");
		// Counts are not requested here; onStart runs right after onCreate and sends that request.
		updateLoginState();
		// Registered after the views are set, since a status callback writes to them.
		App.instance.addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps the app from calling back into a destroyed screen.
		App.instance.removeListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		requestOrderCount();
	}
}
