/*
 * Shows a call dialog for the phone number stored as a String in the tapped view's tag, logging
 * the number first.
 */
package com.gartavex.ui;

import android.view.View;
import android.view.View.OnClickListener;

//电话
final class PhoneClickListener implements OnClickListener {
	final DealDetailAct activity;
	PhoneClickListener(DealDetailAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		String phone = (String)v.getTag();
		
		App.log("phone number-->"+phone);
		
		//显示拨号对话框
		App.showCallDialog(activity, phone);
	}
}
