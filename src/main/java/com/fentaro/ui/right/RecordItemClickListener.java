/*
 * Row-click handler that moves the shared cursor to the clicked position and opens ProtectItem
 * with that row's remark, total and mileage (columns 6, 4 and 5) as string extras. The cursor is
 * left on the clicked row afterwards.
 */
package com.fentaro.ui.right;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
	
	final Protect protect;
    private final Cursor cursor;

    RecordItemClickListener(Protect protect,Cursor cursor) {
    	this.protect = protect;
    	this.cursor = cursor;
    }
    
	@Override
	public final void onItemClick(AdapterView parent,View v, int position, long id) {
		
		cursor.moveToPosition(position);
		Bundle bundle = new Bundle();
		bundle.putString("Remark", cursor.getString(6));
		bundle.putString("Total", cursor.getString(4));
		bundle.putString("Mileage", cursor.getString(5));
		Intent intent = new Intent(protect, ProtectItem.class);
		intent.putExtras(bundle);
		protect.startActivity(intent);
	}
}
