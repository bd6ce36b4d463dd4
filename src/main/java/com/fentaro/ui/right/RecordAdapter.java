/*
 * List adapter that draws one row per cursor row as a single TextView built from several columns.
 * getView moves the shared cursor to the requested position before reading it, so the cursor must
 * stay open while the list is shown, and other code that reads this cursor must reposition it
 * first.
 */
package com.fentaro.ui.right;

import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class RecordAdapter extends BaseAdapter{

    private Context context;
    private Cursor cursor;
    
    public RecordAdapter(Context context,Cursor c) {
    	this.context = context;
    	this.cursor = c;
    }

	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the item id.
		return id;
	}

	@Override
	public View getView(int position,View convertView, ViewGroup parent) {
		cursor.moveToPosition(position);
		// A recycled row is reused as is; only a missing row is inflated.
		if (convertView == null)
			convertView = LayoutInflater.from(this.context).inflate(R.layout.record_item, null);

		TextView recordText = (TextView) convertView.findViewById(R.id.text_content);
		
		// Column 2 is shown plus one (a stored 0 appears as 1) and joined to column 3 by a hyphen;
		// columns 7, 5 and 6 follow, separated by two spaces.
		recordText.setText((cursor.getInt(2) + 1) + "-" + cursor.getString(3) + "  " + cursor.getString(7) + "  "+  cursor.getString(5) + "  " + cursor.getString(6) + "");
		// Column 0's text rides on the view as its tag, so it can be read back without the cursor.
		recordText.setTag(cursor.getString(0));
        recordText.setGravity(Gravity.CENTER_VERTICAL);
		return convertView;
	}

}
