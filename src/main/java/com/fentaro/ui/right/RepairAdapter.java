/*
 * Adapts a maintenance-record cursor to a list. Each row shows its date as year-month-day from
 * columns 1, 2 and 3, with the zero-based month column shifted up by one. Column 0 is kept as the
 * text view's tag. The count comes straight from the cursor, and item ids are the positions.
 */
package com.fentaro.ui.right;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
		return mCursor.getCount();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// Moves the cursor first so the column reads below come from row i. A recycled view is
		// reused instead of inflating a new one.
		mCursor.moveToPosition(i);
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.repair_list, null);
		}
		TextView dateText = (TextView) view.findViewById(R.id.repair_list);
		dateText.setText(new StringBuilder()
				.append(mCursor.getString(1)).append("-")
				.append(1 + mCursor.getInt(2)).append("-")
				.append(mCursor.getString(3)).toString());
		dateText.setTag(mCursor.getString(0));
		dateText.setGravity(Gravity.CENTER);
		return view;
	}
}
