package com.fentaro.ui.right;

import android.content.DialogInterface;

final class OilTypeSelectListener implements
		DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		String s = aString[i];
		oil.typeEdit.setText(s);
	}

	final AddOil oil;
	private final String aString[];

	OilTypeSelectListener(AddOil addoil, String as[]) {
		super();
		oil = addoil;
		aString = as;
	}
}
