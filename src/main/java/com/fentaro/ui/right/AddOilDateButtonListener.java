package com.fentaro.ui.right;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

final class AddOilDateButtonListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		Message message = new Message();
		Button button = oil.dateButton;
		if (button.equals((Button) view)) {
			int i = 0;
			message.what = i;
		}
		Handler handler = oil.handler;
		handler.sendMessage(message);
	}

	final AddOil oil;

	AddOilDateButtonListener(AddOil addoil) {
		super();
		oil = addoil;
	}
}
