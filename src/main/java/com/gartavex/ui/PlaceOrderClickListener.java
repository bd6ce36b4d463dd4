/*
 * Starts an order for the current deal. A logged-in user goes to the order editor with the
 * activity's merchant; anyone else gets a toast and the login screen.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

//下单
final class PlaceOrderClickListener implements OnClickListener {
	final DealDetailAct activity;
	PlaceOrderClickListener(DealDetailAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {//点击下单
		// Checked on each tap, so a later login is picked up.
		if (App.instance.isLoggedIn()) {//如果登录
			Intent intent = new Intent(activity, OrderEditAct.class);
			intent.putExtra("merchant", activity.merchant);//传过去团单
			activity.startActivity(intent);
		}else {//没有登录
			App.showToast("您还没有登录，请先登录");
			
			//跳转到登录页面
			activity.startActivityForResult(new Intent(activity, LoginAct.class), 2);
		}
	}
}
