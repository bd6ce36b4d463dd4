package com.fentaro.ui.right;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
	
	final Protect protect;
    private final Cursor cursor;

    RecordItemClickListener(Protect protect,Cursor c) {
    	this.protect = protect;
    	this.cursor = c;
    }
    
	@Override
	public final void onItemClick(AdapterView parent,View v, int position, long id) {
		
		cursor.moveToPosition(position);
		Bundle b = new Bundle();
		b.putString("Remark", cursor.getString(6));
		b.putString("Total", cursor.getString(4));
		b.putString("Mileage", cursor.getString(5));
		Intent i = new Intent(protect, ProtectItem.class);
		i.putExtras(b);
		protect.startActivity(i);
	}
}
