/*
 * Turns a date-button click into a message with what 0, posted to the activity's handler, which
 * then opens the date picker.
 */
package com.fentaro.ui.right;

import android.os.Message;
import android.view.View;

final class AddOilDateButtonListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		Message message = new Message();
		if (oil.dateButton.equals(view)) {
			message.what = 0;
		}
		oil.handler.sendMessage(message);
	}

	final AddOil oil;

	AddOilDateButtonListener(AddOil oil) {
		super();
		this.oil = oil;
	}
}
