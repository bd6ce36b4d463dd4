/*
 * Opens the fuel type list when the type text field itself is clicked.
 */
package com.fentaro.ui.right;

import android.view.View;

final class OilTypeFieldListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		oil.showOilTypeDialog();
	}

	final AddOil oil;

	OilTypeFieldListener(AddOil oil) {
		super();
		this.oil = oil;
	}
}
