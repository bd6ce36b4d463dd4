/*
 * Date-picker callback that copies the chosen year, month and day into Protect, then refreshes its
 * date button and reloads the records for that date.
 */
package com.fentaro.ui.right;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final Protect protect;
	
	DateSetListener(Protect protect) {
		this.protect = protect;
	}	
	
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		protect.year = year;
		protect.month = month;
		protect.day = day;			
		protect.updateDateButton();
		protect.loadRecords();
	}
}
