/*
 * Opens the fuel type list when its button is clicked; OilTypeFieldListener does the same for the
 * field.
 */
package com.fentaro.ui.right;

import android.view.View;

final class OilTypeButtonListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		oil.showOilTypeDialog();
	}

	final AddOil oil;

	OilTypeButtonListener(AddOil oil) {
		super();
		this.oil = oil;
	}
}
