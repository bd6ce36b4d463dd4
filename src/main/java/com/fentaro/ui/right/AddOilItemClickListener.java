package com.fentaro.ui.right;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen for the tapped row. The cursor is the adapter's, so position i is that
 * row. Columns 4 to 7 are type, price, total and mileage.
 */
final class AddOilItemClickListener implements
		AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		cursor.moveToPosition(i);
		Bundle bundle = new Bundle();
		String s = cursor.getString(4);
		bundle.putString("Type", s);
		String s1 = cursor.getString(5);
		bundle.putString("Price", s1);
		String s2 = cursor.getString(6);
		bundle.putString("Total", s2);
		String s3 = cursor.getString(7);
		bundle.putString("Mileage", s3);
		Intent intent = new Intent(oil, AddOilItem.class);
		intent.putExtras(bundle);
		oil.startActivity(intent);
	}

	final AddOil oil;
	private final Cursor cursor;

	AddOilItemClickListener(AddOil addoil, Cursor cursor1) {
		super();
		oil = addoil;
		cursor = cursor1;
	}
}
