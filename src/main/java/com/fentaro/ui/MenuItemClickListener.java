/*
 * Dispatches clicks from MenuController's buttons by the Integer tag the controller set. While
 * logged out, any tap shows a toast and opens the login screen with request code 2, whatever the
 * tag. Once logged in, each handled tag starts one screen, and tags with no branch, such as 0 and
 * 1, do nothing.
 */
package com.fentaro.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fentaro.ui.left.WYXCAct;
import com.fentaro.ui.left.WZCXAct;
import com.fentaro.ui.left.WZCXListAct;
import com.fentaro.ui.right.AddOil;
import com.fentaro.ui.right.MyPhoto;
import com.fentaro.ui.right.Protect;
import com.fentaro.ui.right.Zuojia;
import com.gartavex.ui.App;
import com.gartavex.ui.LoginAct;
import com.prirotix.ui.PluginsAct;

final class MenuItemClickListener implements View.OnClickListener {

	final MenuController controller;
	
	MenuItemClickListener(MenuController menuController) {
		this.controller = menuController;
	}

	@Override
	public final void onClick(View v) {
		if (!App.instance.isLoggedIn()) {
			App.showToast("您还没有登录，请先登录");
			this.controller.activity.startActivityForResult(new Intent(this.controller.activity, LoginAct.class), 2);
		} else {
			// Tag values come from MenuController.initButtons: 0 to 5 for left buttons by
			// position, and 6 to 10 for right buttons.
			int tag = ((Integer) v.getTag()).intValue();
			// Tag 2 opens the input form while no car number is saved and the list screen once one
			// is. An empty carno starts WZCXAct, and a saved number starts WZCXListAct.
			if (tag == 2) {
				if (TextUtils.isEmpty(App.preferences.getString("carno", ""))) {
					this.controller.activity.startActivity(new Intent(this.controller.activity, WZCXAct.class));
				} else {
					this.controller.activity.startActivity(new Intent(this.controller.activity, WZCXListAct.class));
				}
			} else if (tag == 3) {
				// Tags 3 and 4 open the same search screen; the flag extra decides which title and
				// keyword WYXCAct uses.
				Intent intent = new Intent(this.controller.activity, WYXCAct.class);
				intent.putExtra("flag", true);
				this.controller.activity.startActivity(intent);
			} else if (tag == 4) {
				Intent intent = new Intent(this.controller.activity, WYXCAct.class);
				intent.putExtra("flag", false);
				this.controller.activity.startActivity(intent);
			} else if (tag == 5) {
				// Tags 5 and 6 both open PluginsAct.
				Intent intent = new Intent(this.controller.activity, PluginsAct.class);
				this.controller.activity.startActivity(intent);
			} else if (tag == 6) {
				Intent intent = new Intent(this.controller.activity, PluginsAct.class);
				this.controller.activity.startActivity(intent);
			} else if (tag == 7) {
				Intent intent = new Intent(this.controller.activity, MyPhoto.class);
				this.controller.activity.startActivity(intent);
			} else if (tag == 8) {
				Intent intent = new Intent(this.controller.activity, AddOil.class);
				this.controller.activity.startActivity(intent);
			} else if (tag == 9) {
				Intent intent = new Intent(this.controller.activity, Protect.class);
				this.controller.activity.startActivity(intent);
			} else if (tag == 10) {
				Intent intent = new Intent(this.controller.activity, Zuojia.class);
				this.controller.activity.startActivity(intent);
			}
		}
	}
}
