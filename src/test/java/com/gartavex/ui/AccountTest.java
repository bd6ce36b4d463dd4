/*
 * Walks the account screens end to end under Robolectric against the test server. It covers
 * registering with a car type, model and SMS code, logging in from the launcher, resetting a
 * password, the user centre's order counts, logging out from two places, refusing bad phone
 * numbers before any request, and falling back to the stored account when the server rejects a
 * password. Small static helpers type into, read and click views by id, wait for toasts and pick
 * entries from the app's popup lists.
 */
package com.gartavex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
	static final String MOBILE = "13912345678";

	static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static void click(Activity act, int id) {
		act.findViewById(id).performClick();
	}

	/**
	 * Polls with waitFor until the latest toast shows this text, since it may only appear once a
	 * request has been answered.
	 */
	static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Requires the popup to be open with the app's animation, then clicks the first row whose name
	 * matches; fail reports the name when no row does.
	 */
	static void pick(PopupWindow win, String name) {
		assertTrue(win.isShowing());
		assertEquals(R.style.PopupAnimation, win.getAnimationStyle());
		LinearLayout list = (LinearLayout) win.getContentView().findViewById(R.id.list_layout);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView item = (TextView) list.getChildAt(i).findViewById(R.id.text_item_name);
			if (item.getText().toString().equals(name)) {
				item.performClick();
				return;
			}
		}
		fail(name);
	}

	static void logIn(LoginAct login, String mobile, String password) {
		type(login, R.id.ET_username, mobile);
		type(login, R.id.ET_password, password);
		click(login, R.id.btn_login);
	}

	static LoginAct loginScreen() {
		return Robolectric.buildActivity(LoginAct.class).setup().get();
	}

	@Test
	public void registerWithTheSmsCode() {
		LoginAct login = loginScreen();
		click(login, R.id.btn_to_register);
		RegisterAct reg = next(login, RegisterAct.class);
		// Registration first waits for the default car model to load, and picking another car type
		// reloads the models, hence the second wait below.
		waitFor(() -> reg.editCarmodel.length() > 0);
		assertEquals("丰田", reg.editCartype.getText().toString());
		reg.editCartype.performClick();
		pick(reg.cartypeWin, "大众");
		waitFor(() -> reg.editCarmodel.length() > 0);
		reg.editCarmodel.performClick();
		pick(reg.carmodelWin, "速腾");
		type(reg, R.id.edit_username, MOBILE);
		type(reg, R.id.edit_password, "secret");
		type(reg, R.id.edit_confirm, "secret");
		click(reg, R.id.btn_get_vaild);
		ShadowLooper.idleMainLooper();
		// After one idle the send button already shows the 60 second countdown text.
		assertEquals("60 秒后重新获取", text(reg, R.id.btn_get_vaild));
		toast("验证码已发送至" + MOBILE);
		assertFalse(reg.btnSendCode.isClickable()); // the countdown goes on
		String code = server.smsCode(MOBILE);
		// Enters a code sure to differ from the real one: 111111 if the server's code is 000000,
		// otherwise 000000.
		type(reg, R.id.edit_vaild, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.btn_submit);
		toast("验证码错误");
		assertFalse(reg.isFinishing());
		type(reg, R.id.edit_vaild, code);
		click(reg, R.id.btn_submit);
		waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, request(params(RequestType.Post_Login, "mobile", MOBILE, "password", "secret")).code);
	}

	@Test
	public void logInFromTheLauncher() {
		server.addAccount(MOBILE, "secret");
		// The stored plate is not shown while logged out; after login the menu entry switches from
		// the logged-out label to it.
		App.preferences.edit().putString("carno", "粤B12345").commit();
		DealMainAct main = launcher();
		assertEquals("未登录", text(main, R.id.menu_plateno));
		click(main, R.id.menu_plateno);
		LoginAct login = next(main, LoginAct.class);
		logIn(login, MOBILE, "secret");
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MOBILE, App.dataManager.getMobile());
		assertEquals("粤B12345", text(main, R.id.menu_plateno));
		// After login the app reports a location for the account to the server, which the test
		// waits for.
		waitFor(() -> server.location(MOBILE) != null);
	}

	@Test
	public void resetAForgottenPassword() {
		server.addAccount(MOBILE, "old");
		LoginAct login = loginScreen();
		click(login, R.id.link_to_forget_password);
		ForgetAct forget = next(login, ForgetAct.class);
		type(forget, R.id.mobile_input, MOBILE);
		click(forget, R.id.send_code_btn);
		ShadowLooper.idleMainLooper();
		assertEquals("60 秒后重新获取", text(forget, R.id.send_code_btn));
		toast("验证码已发送至" + MOBILE);
		assertFalse(forget.sendCodeButton.isClickable());
		type(forget, R.id.password_input, "new1");
		type(forget, R.id.password_confirm_input, "new1");
		type(forget, R.id.code_input, server.smsCode(MOBILE));
		click(forget, R.id.reg_submit);
		waitFor(forget::isFinishing);
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		// Logs in on the original login screen, which stays open under ForgetAct, to prove the new
		// password works.
		logIn(login, MOBILE, "new1");
		waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userCentreShowsTheAccountAndItsCounts() {
		server.addAccount(MOBILE, "secret");
		String[] orders = new String[4];
		// Four orders for SZ001: two stay unpaid, one is paid and one redeemed, which the user
		// centre must show as 2, 1 and 1.
		for (int i = 0; i < orders.length; i++) {
			orders[i] = ((Order) request(params(RequestType.Post_Order, "mobile", MOBILE, "code", "SZ001", "order", 1)).data).orderNo;
		}
		server.confirmPayment(orders[2]);
		server.redeem(orders[3], null);
		UserMainAct user = Robolectric.buildActivity(UserMainAct.class).setup().get();
		assertEquals(View.VISIBLE, user.findViewById(R.id.loggedOutView).getVisibility());
		click(user, R.id.btn_login_user);
		logIn(next(user, LoginAct.class), MOBILE, "secret");
		// Counts load after login; finishedCount leaving 0 marks that they have arrived.
		waitFor(() -> !"0".equals(text(user, R.id.finishedCount)));
		assertEquals("我的帐号：" + MOBILE, text(user, R.id.accountText));
		assertEquals("2", text(user, R.id.unPayedCount));
		assertEquals("1", text(user, R.id.payedCount));
		assertEquals("1", text(user, R.id.finishedCount));
		click(user, R.id.btn_valid_order);
		next(user, OrderVaildAct.class);
		click(user, R.id.btn_history_order);
		next(user, OrderHistoryAct.class);
		click(user, R.id.btn_order_paid);
		next(user, OrderRecordAct.class);
	}

	@Test
	public void logOutFromTheMenuAndTheUserCentre() {
		loggedIn(MOBILE, "secret");
		ActivityController<DealMainAct> launcher = Robolectric.buildActivity(DealMainAct.class).setup();
		DealMainAct main = launcher.get();
		// Logged in with no plate set, the menu shows the not-set label instead of the logged-out
		// one.
		assertEquals("未设置", text(main, R.id.menu_plateno));
		click(main, R.id.menu_logoutlayout);
		// The logout dialog's right button confirms the logout.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertEquals("未登录", text(main, R.id.menu_plateno));
		assertEquals("", App.dataManager.getMobile());
		loggedIn(MOBILE, "secret");
		// The launcher is stopped here so the logout done in the user centre is only seen when it
		// restarts below.
		launcher.pause().stop();
		UserMainAct user = Robolectric.buildActivity(UserMainAct.class).setup().get();
		click(user, R.id.btn_exit_user);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您确定注销登录吗？", ((TextView) dialog.findViewById(R.id.txtHint)).getText().toString());
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals(View.VISIBLE, user.findViewById(R.id.loggedOutView).getVisibility());
		assertFalse(app.isLoggedIn());
		assertEquals("", App.dataManager.getMobile());
		// On return the launcher must show the logged-out label, and the more-apps button must ask
		// for login and start LoginAct for a result.
		launcher.restart().start().resume();
		assertEquals("未登录", text(main, R.id.menu_plateno));
		click(main, R.id.btn_app_more);
		assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginAct.class.getName(),
				shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aMissingOrMalformedPhoneIsRefusedBeforeAnyRequest() {
		LoginAct login = loginScreen();
		logIn(login, "", "secret");
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// progressDialog staying null shows no request was started for the empty number.
		assertNull(login.progressDialog);
		click(login, R.id.link_to_register);
		RegisterAct reg = next(login, RegisterAct.class);
		type(reg, R.id.edit_username, "1391234");
		click(reg, R.id.btn_get_vaild);
		assertEquals("输入手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("获取验证码", text(reg, R.id.btn_get_vaild));
		// Seven digits fail the format check, so the server never got an SMS request for them.
		assertNull(server.smsCode("1391234"));
		click(login, R.id.link_to_forget_password);
		ForgetAct forget = next(login, ForgetAct.class);
		// Eleven digits starting with 2 still fail the phone format on the reset screen.
		type(forget, R.id.mobile_input, "23912345678");
		click(forget, R.id.reg_submit);
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(forget.progressDialog);
	}

	@Test
	public void aRefusedLoginFallsBackToTheStoredAccount() {
		server.addAccount(MOBILE, "secret");
		LoginAct login = loginScreen();
		logIn(login, MOBILE, "wrong");
		toast("密码错误");
		assertFalse(login.isFinishing());
		assertFalse(app.isLoggedIn());
		loggedIn(MOBILE, "secret");
		// Marks the session logged out while keeping the stored account, then changes the server
		// password so the old one is refused online.
		app.setLoggedIn(false);
		server.addAccount(MOBILE, "changed");
		logIn(login, MOBILE, "secret");
		// With the server refusing it, the password that matches the stored account logs in
		// offline.
		toast("您现在是离线登录哦~");
		assertTrue(login.isFinishing());
		assertTrue(app.isLoggedIn());
		assertEquals(MOBILE, App.dataManager.getMobile());
	}
}
