/*
 * Switches the fuel screen to input mode: shows the input panel, hides the summary and sets step
 * to 0, so the next save click does not save.
 */
package com.fentaro.ui.right;

import android.view.View;

final class AddOilNewListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		oil.saveButton.setText("新增");
		oil.step = 0;
		oil.inputPanel.setVisibility(View.VISIBLE);
		oil.summaryPanel.setVisibility(View.GONE);
	}

	final AddOil oil;

	AddOilNewListener(AddOil oil) {
		super();
		this.oil = oil;
	}
}
