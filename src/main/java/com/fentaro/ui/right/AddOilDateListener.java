package com.fentaro.ui.right;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AddOilDateListener implements
		DatePickerDialog.OnDateSetListener {

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
		oil.year = i;
		oil.month = j;
		oil.day = k;
		oil.updateDateButton();
		oil.loadRecords();
	}

	final AddOil oil;

	AddOilDateListener(AddOil addoil) {
		super();
		oil = addoil;
	}
}
