/*
 * Binds RecordInfo items to list_item_store rows, showing the name and the score formatted with a
 * "km" suffix; views passed back by the list are reused.
 */
package com.gartavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.data.RecordInfo;

import java.text.DecimalFormat;

public final class StoreListAdapter extends ListBaseAdapter {
	
	public StoreListAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	public final View getView(int index, View view, ViewGroup vg) {
		final LayoutInflater inflater = (LayoutInflater)ctx
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (view == null)
			view = inflater.inflate(R.layout.list_item_store, null);
		final RecordInfo info = (RecordInfo) mList.get(index);
		view.setTag(info);
		TextView textDistance = (TextView) view.findViewById(R.id.lbl_distance);
		TextView textName = (TextView) view.findViewById(R.id.lbl_name);
		// "0.##" allows at most two fraction digits and drops trailing zeros: 1.5 gives "1.5km",
		// 2.0 gives "2km" and 0.456 gives "0.46km".
		DecimalFormat format = new DecimalFormat("0.##"); 	
		textDistance.setText(format.format(info.score)+"km");
		textName.setText(info.name);
		return view;
	}
}
