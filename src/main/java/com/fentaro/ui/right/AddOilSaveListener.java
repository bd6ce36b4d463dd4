/*
 * Handles the fuel screen's save button. Each click hides the input panel, shows the summary and
 * advances the shared step counter; only a step above 1 goes on to save. A save reads the four
 * inputs and requires price, total and mileage to be non-blank. It then stores the record, reloads
 * the list and opens AddOilItem with the record read back for the same date.
 */
package com.fentaro.ui.right;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.gartavex.ui.App;

import java.util.HashMap;

final class AddOilSaveListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		oil.saveButton.setText("确定");
		oil.inputPanel.setVisibility(View.GONE);
		oil.summaryPanel.setVisibility(View.VISIBLE);
		// After AddOilNewListener sets step to 0, the first click ends here with step 1, and the
		// next click reaches 2 and saves.
		oil.step += 1;
		if (oil.step <= 1) {
			return;
		}
		String price = oil.priceEdit.getText().toString();
		String total = oil.totalEdit.getText().toString();
		String mileage = oil.mileageEdit.getText().toString();
		oil.oilType = oil.typeEdit.getText().toString();
		// The record is stamped with the selected date, with the month zero-based, the date the
		// list and the read-back below use.
		HashMap record = new HashMap();
		record.put("Year", String.valueOf(oil.year));
		record.put("Month", String.valueOf(oil.month));
		record.put("Day", String.valueOf(oil.day));
		record.put("Type", oil.oilType);
		record.put("Price", price);
		record.put("Total", total);
		record.put("Mileage", mileage);
		// Checks run in the order price, total, mileage. Only the first blank field is reported,
		// and then nothing is stored.
		if (price.trim().equals("")) {
			App.showAlert(oil.context, "请输入今日油价");
		} else {
			if (total.trim().equals("")) {
				App.showAlert(oil.context, "请输入加油金额");
			} else {
				if (mileage.trim().equals("")) {
					App.showAlert(oil.context, "请输入当前里程");
				} else {
					App.dataManager.addOilRecord(record);
					oil.loadRecords();
					// Reads the record back by date rather than reusing the local values. The
					// array order is type, price, total, mileage, matching the keys below.
					String saved[] = App.dataManager.getOilRecord(oil.year, oil.month, oil.day);
					Log.i("AddOil", saved[1]);
					Bundle bundle = new Bundle();
					bundle.putString("Type", saved[0]);
					bundle.putString("Price", saved[1]);
					bundle.putString("Total", saved[2]);
					bundle.putString("Mileage", saved[3]);
					Intent intent = new Intent(oil, AddOilItem.class);
					intent.putExtras(bundle);
					oil.startActivity(intent);
					// Recomputes the shown oil total divided by the mileage total after the new record.
					oil.totalText.setText("" + App.dataManager.getOilTotal() / App.dataManager.getMileageTotal());
				}
			}
		}
	}

	final AddOil oil;

	AddOilSaveListener(AddOil oil) {
		super();
		this.oil = oil;
	}
}
