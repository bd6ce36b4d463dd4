/*
 * One click handler serves the bottom menu button, every view in the popup menu it inflates, and
 * several city and profile entries, choosing the action by view id. Opening the menu inflates a
 * fresh layout, registers this same listener on its items, and stores the new PopupWindow on the
 * activity so that later close taps can dismiss it. The other ids launch screens, exit the app or
 * restart location.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.gartavex.R;
import com.gartavex.baidu.location.LocationManager;

//底部菜单
final class MainMenuClickListener implements OnClickListener {
	final DealMainAct activity;
	MainMenuClickListener(DealMainAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btn_menu ://菜单
				View menuView = activity.getLayoutInflater().inflate(R.layout.more_main, null);
				for (int id : new int[] { R.id.page_bg, R.id.btn_more_close, R.id.btn_menu_city, R.id.btn_menu_more, R.id.ic_more,
						R.id.ic_me, R.id.ic_qrcode, R.id.btn_menu_location, R.id.btn_exit }) {
					// Registering this listener is what lets the popup's items reach the cases
					// below.
					menuView.findViewById(id).setOnClickListener(this);
				}
				// Focusable (true) so the window takes touches and back presses; it is replaced
				// each time the menu opens.
				activity.popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, true);
				activity.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.btn_more_close :
			case R.id.page_bg :
				//dismiss popup
				if (activity.popupWindow != null) {
					activity.popupWindow.dismiss();
				}
				break;
			case R.id.btn_exit ://退出
				App.exit();
				break;
				
				
			case R.id.deal_city :
			case R.id.tv_deal_city :
			case R.id.btn_menu_city://切换城市
				intent.setClass(activity, CityChangeAct.class);
				//城市列表
				intent.putExtra("city", App.preferences.getString("city", "深圳"));
				// Sends the saved city, or 深圳 when none is stored, with request code 0.
				activity.startActivityForResult(intent, 0);
				break;
			case R.id.btn_menu_more ://更多
			case R.id.ic_more : //更多
				intent.setClass(activity, MoreAct.class);
				activity.startActivity(intent);
				break;
			case R.id.main_menu_mine :
			case R.id.ic_me : //个人中心
				intent.setClass(activity, UserMainAct.class);
				activity.startActivity(intent);
				break;
			case R.id.ic_qrcode : //扫二维码
				intent.setClass(activity, QRCodeAct.class);
				activity.startActivity(intent);
				break;
			case R.id.btn_menu_location://定位更新
				//百度定位
				LocationManager.getInstance().start();
				break;
		}
	}
}
