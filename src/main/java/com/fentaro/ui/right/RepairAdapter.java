package com.fentaro.ui.right;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * List adapter over a cursor. Item ids are the positions.
 */
public class RepairAdapter extends BaseAdapter {

	private Context mContext;
	private Cursor mCursor;
	private Activity act;

	public RepairAdapter(Context context, Cursor cursor, Activity activity) {
		mContext = context;
		mCursor = cursor;
		act = activity;
	}

	@Override
	public int getCount() {
		int i = mCursor.getCount();
		return i;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		long l = i;
		return l;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// The cursor must be moved to the row before its columns are read by index.
		mCursor.moveToPosition(i);
		if (view == null) {
			android.view.LayoutInflater layoutinflater = LayoutInflater
					.from(mContext);
			view = layoutinflater.inflate(R.layout.repair_list, null);
		}
		TextView textview = (TextView) view.findViewById(R.id.repair_list);
		// Columns 1 to 3 are year, zero-based month and day, so month 0 shows as 1.
		StringBuilder stringbuilder = (new StringBuilder())
				.append(mCursor.getString(1)).append("-")
				.append(1 + mCursor.getInt(2)).append("-")
				.append(mCursor.getString(3));
		String s = stringbuilder.toString();
		textview.setText(s);
		// Column 0 is stored as the row view's tag.
		String s1 = mCursor.getString(0);
		textview.setTag(s1);
		// 17 is Gravity.CENTER.
		textview.setGravity(17);
		return view;
	}
}
