/*
 * Writes the tapped label into the fuel type field. which indexes the same array the dialog was
 * built from.
 */
package com.fentaro.ui.right;

import android.content.DialogInterface;

final class OilTypeSelectListener implements
		DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		oil.typeEdit.setText(oilTypes[which]);
	}

	final AddOil oil;
	private final String oilTypes[];

	OilTypeSelectListener(AddOil oil, String types[]) {
		super();
		this.oil = oil;
		oilTypes = types;
	}
}
