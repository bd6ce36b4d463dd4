package com.fentaro.ui.right;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.gartavex.ui.App;

import java.util.HashMap;

final class AddOilSaveListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		oil.saveButton.setText("确定");
		oil.inputPanel.setVisibility(8);
		oil.summaryPanel.setVisibility(0);
		AddOil addoil = oil;
		int i = 1 + oil.step;
		addoil.step = i;
		if (oil.step <= 1) {
			return;
		}
		String s = oil.priceEdit.getText().toString();
		String s1 = oil.totalEdit.getText().toString();
		String s2 = oil.mileageEdit.getText().toString();
		AddOil addoil1 = oil;
		String s3 = oil.typeEdit.getText().toString();
		addoil1.oilType = s3;
		// The record is stamped with the selected date, with the month zero-based, the date the
		// list and the read-back below use.
		HashMap hashmap = new HashMap();
		String s4 = String.valueOf(oil.year);
		hashmap.put("Year", s4);
		String s5 = String.valueOf(oil.month);
		hashmap.put("Month", s5);
		String s6 = String.valueOf(oil.day);
		hashmap.put("Day", s6);
		String s7 = oil.oilType;
		hashmap.put("Type", s7);
		hashmap.put("Price", s);
		hashmap.put("Total", s1);
		hashmap.put("Mileage", s2);
		// Checks price, then total, then mileage. The first one that is blank after trimming shows
		// an alert, and nothing is saved.
		String s8 = s.trim();
		String s9 = "";
		boolean flag = s8.equals(s9);
		if (flag) {
			App.showAlert(oil.context, "请输入今日油价");
		} else {
			String s10 = s1.trim();
			String s11 = "";
			boolean flag1 = s10.equals(s11);
			if (flag1) {
				App.showAlert(oil.context, "请输入加油金额");
			} else {
				String s12 = s2.trim();
				String s13 = "";
				boolean flag2 = s12.equals(s13);
				if (flag2) {
					App.showAlert(oil.context, "请输入当前里程");
				} else {
					App.dataManager.addOilRecord(hashmap);
					oil.loadRecords();
					int j = oil.year;
					int k1 = oil.month;
					int l1 = oil.day;
					// Reads the record back for the selected date. Indexes 0 to 3 are type, price,
					// total and mileage.
					String as[] = App.dataManager.getOilRecord(j, k1, l1);
					String s14 = as[1];
					Log.i("AddOil", s14);
					Bundle bundle = new Bundle();
					String s15 = as[0];
					bundle.putString("Type", s15);
					String s16 = as[1];
					bundle.putString("Price", s16);
					String s17 = as[2];
					bundle.putString("Total", s17);
					String s18 = as[3];
					bundle.putString("Mileage", s18);
					Intent intent = new Intent(oil, AddOilItem.class);
					intent.putExtras(bundle);
					oil.startActivity(intent);
					// Recomputes the shown total divided by count after the new record.
					TextView textview = oil.totalText;
					StringBuilder stringbuilder = (new StringBuilder()).append("");
					textview.setText(stringbuilder.append(
							App.dataManager.getOilTotal() / App.dataManager.getMileageTotal())
							.toString());
				}
			}
		}
	}

	final AddOil oil;

	AddOilSaveListener(AddOil addoil) {
		super();
		oil = addoil;
	}
}
