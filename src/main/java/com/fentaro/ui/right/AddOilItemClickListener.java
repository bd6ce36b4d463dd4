package com.fentaro.ui.right;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail screen for the tapped row. The cursor is the adapter's, so position is that
 * row. Columns 4 to 7 are type, price, total and mileage.
 */
final class AddOilItemClickListener implements
		AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		cursor.moveToPosition(position);
		Bundle bundle = new Bundle();
		bundle.putString("Type", cursor.getString(4));
		bundle.putString("Price", cursor.getString(5));
		bundle.putString("Total", cursor.getString(6));
		bundle.putString("Mileage", cursor.getString(7));
		Intent intent = new Intent(oil, AddOilItem.class);
		intent.putExtras(bundle);
		oil.startActivity(intent);
	}

	final AddOil oil;
	private final Cursor cursor;

	AddOilItemClickListener(AddOil oil, Cursor cursor) {
		super();
		this.oil = oil;
		this.cursor = cursor;
	}
}
