/*
 * Base activity that adds a two-sided sliding menu, keeps the menu's login and car info in step
 * with App, and asks for confirmation before a back-key exit. A subclass calls setUpSlidingMenu
 * after setting its layout, because refreshCarInfo looks up the title badge in the activity's own
 * layout. Setup builds both menus, hands them to MenuController, wires the car number text and
 * logout row, and registers a listener that calls refreshCarInfo on each App status change until
 * onDestroy removes it. Both dialogs are built on first use and reused, and their button listeners
 * reach back into the package-visible dialog fields.
 */
package com.fentaro.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentaro.newpower.slidingmenu.SlidingMenu;
import com.fentaro.view.LeftMenuButton;
import com.gartavex.ui.App;
import com.gartavex.ui.LocationBaseAct;
import com.gartavex.ui.StatusCallback;

public abstract class MainAct extends LocationBaseAct {

	private SlidingMenu slidingMenu = null;
	private View leftMenuView;
	private View rightMenuView;
	private MenuController menuController;
	private View loginStatusView = null;
	Dialog exitDialog;
	Dialog logoutDialog;
	private TextView carNoText;
	
	/**
	 * Kept in a field so onDestroy can pass the same instance to removeListener.
	 */
	private StatusCallback carStateListener = new CarStateListener(this);

	protected final void setUpSlidingMenu() {

		leftMenuView = getLayoutInflater().inflate(R.layout.layout_menu_left, null);
		rightMenuView = getLayoutInflater().inflate(R.layout.layout_menu_right, null);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setTouchMode(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setDefaultBehindOffset();
		slidingMenu.attachToActivity(this);
		slidingMenu.setMode(SlidingMenu.MODE_LEFT_RIGHT);
		slidingMenu.setDefaultShadowWidth();
		slidingMenu.setShadow(R.layout.slidingmenu_shadow);
		slidingMenu.setMenu(leftMenuView);
		slidingMenu.setSecondaryMenu(rightMenuView);
		
		// setViews must come before initButtons, which looks its buttons up in the stored menu
		// views.
		menuController = new MenuController(this);
		menuController.setViews(leftMenuView, rightMenuView);
		menuController.initButtons();

		carNoText = (TextView) leftMenuView.findViewById(R.id.menu_plateno);
		carNoText.setOnClickListener(new LoginOrWzcxClickListener(this));
		loginStatusView = leftMenuView.findViewById(R.id.menu_logoutlayout);
		loginStatusView.setOnClickListener(new LogoutClickListener(this));
		
		// Must follow initButtons and the carNoText lookup, since refreshCarInfo reads
		// menuButtons[2] and carNoText.
		refreshCarInfo();
		
		App.instance.addListener(carStateListener);
	}
	
	/**
	 * The dialog is built only on the first call and reused afterwards. Cancel just dismisses it,
	 * and the right button logs out through ConfirmLogoutClickListener.
	 */
	public final void showLogoutDialog() {
		if (logoutDialog == null) {
			logoutDialog = new Dialog(this, R.style.theme_dialog);
			logoutDialog.setContentView(R.layout.layout_dialog_contacts);
			TextView text = (TextView) logoutDialog.findViewById(R.id.dialog_contact_text);
			text.setText("您确定注销登录吗？");
			((Button) logoutDialog.findViewById(R.id.dialog_button_cancel)).setOnClickListener(new CancelLogoutClickListener(this));
			((Button) logoutDialog.findViewById(R.id.btn_right)).setOnClickListener(new ConfirmLogoutClickListener(this));
		}
		logoutDialog.show();
	}
	
	/**
	 * The logout row shows only while logged in. The car text shows 未登录 when logged out, 未设置 when
	 * logged in with no saved number, and otherwise the saved number. One violation count fills
	 * both the title badge and the third left-menu button's badge. Each badge shows only for a
	 * positive count while logged in: count 3 logged in shows "3", while count 3 logged out hides
	 * both.
	 */
	public final void refreshCarInfo() {
		// loginStatusView gets a null check here, but carNoText and menuController are used
		// without one, so setUpSlidingMenu must have run.
		if (loginStatusView != null) {
			if (App.instance.isLoggedIn()) {
				loginStatusView.setVisibility(View.VISIBLE);
			} else {
				loginStatusView.setVisibility(View.GONE);
			}
		}
		String carNo = App.preferences.getString("carno", "");
		carNoText.setText(carNo);
		if (TextUtils.isEmpty(carNo) || !App.instance.isLoggedIn()) {
			carNoText.setText("未设置");
			if (!App.instance.isLoggedIn()) carNoText.setText("未登录");
		}
		
		// The count is fetched even for an empty number or a logged-out user; the visibility
		// checks below hide it then.
		int count = App.dataManager.getViolationCount(carNo);
		TextView newInfoText = (TextView) findViewById(R.id.titel_newinfo_text);
		newInfoText.setText("" + count);
		if (count > 0 && App.instance.isLoggedIn()) newInfoText.setVisibility(View.VISIBLE);
		else newInfoText.setVisibility(View.GONE);

		// Index 2 is the R.id.menu_button_us button that MenuController.initButtons stores.
		TextView menuNewInfoText = (TextView) ((LeftMenuButton) menuController.menuButtons[2]).findViewById(R.id.menu_button_newus);
		menuNewInfoText.setText("" + count);
		if (count > 0 && App.instance.isLoggedIn()) menuNewInfoText.setVisibility(View.VISIBLE);
		else menuNewInfoText.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login screen's request code 2 is acted on. Returning from it without RESULT_OK
		// finishes this activity and calls App.exit, and other request codes are ignored.
		if (requestCode == 2 && resultCode != RESULT_OK) {
			finish();
			App.exit();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open menu; the default back handling runs only while the content is
		// showing.
		if (slidingMenu != null && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 标题栏的左右按钮响应事件
	 */
	public void onClickTitleButton(View view) {
		// There is no null check here, so setUpSlidingMenu must have run. When isMenuShowing() is true,
		// toggle() runs whichever button was pressed.
		if (slidingMenu.isMenuShowing()) slidingMenu.toggle();
		else if (view.getId() == R.id.btn_listmenu) slidingMenu.showSecondaryMenu();
		else if (view.getId() == R.id.btn_leftmenu) slidingMenu.showMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		App.instance.removeListener(carStateListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled here, and key repeats fall through to super.onKeyDown.
		// This branch returns true for both outcomes, so the press is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An open menu is closed through onBackPressed instead of asking to exit.
			if (slidingMenu != null && slidingMenu.isMenuShowing()) {
				onBackPressed();
			} else {
				// Built once and reused. Cancel only dismisses it, and the right button finishes
				// the activity and calls App.exit.
				if (exitDialog == null) {
					exitDialog = new Dialog(this, R.style.theme_dialog);
					exitDialog.setContentView(R.layout.layout_dialog_contacts);
					TextView view = (TextView) exitDialog.findViewById(R.id.dialog_contact_text);
					view.setText("您确定退出车易吗？");
					((Button) exitDialog.findViewById(R.id.dialog_button_cancel)).setOnClickListener(new CancelExitClickListener(this));

					((Button) exitDialog.findViewById(R.id.btn_right)).setOnClickListener(new ConfirmExitClickListener(this));
				}
				exitDialog.show();
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
