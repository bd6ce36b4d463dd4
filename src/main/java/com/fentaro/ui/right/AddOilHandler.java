/*
 * Runs on the activity's thread. Message code 0 opens dialog 1, the date picker, and other codes
 * are ignored.
 */
package com.fentaro.ui.right;

import android.os.Handler;
import android.os.Message;

final class AddOilHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			oil.showDialog(1);
			break;
		default:
			break;
		}
	}

	final AddOil oil;

	AddOilHandler(AddOil oil) {
		super();
		this.oil = oil;
	}
}
