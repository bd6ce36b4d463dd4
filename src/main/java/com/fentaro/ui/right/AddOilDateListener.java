/*
 * Stores the date chosen in the picker into the activity's year, month and day, then refreshes the
 * button text and reloads that date's records.
 */
package com.fentaro.ui.right;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AddOilDateListener implements
		DatePickerDialog.OnDateSetListener {

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		oil.year = year;
		oil.month = month;
		oil.day = day;
		oil.updateDateButton();
		oil.loadRecords();
	}

	final AddOil oil;

	AddOilDateListener(AddOil oil) {
		super();
		this.oil = oil;
	}
}
