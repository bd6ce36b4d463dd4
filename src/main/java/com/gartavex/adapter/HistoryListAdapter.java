/*
 * Renders history items, each a map of strings. A map whose "itemtype" is "title" becomes a date
 * header; every other map becomes a label showing its "act" value, and clicking it opens a detail
 * screen through ViolationDetailClickListener. A fresh view is inflated on every call, since the
 * two kinds of row use different layouts.
 */
package com.gartavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartavex.R;

import java.util.Map;

public final class HistoryListAdapter extends ListBaseAdapter {

	public HistoryListAdapter(Context act) { super(act); }

	@Override
	public final View getView(int index, View view, ViewGroup vg) {
		final Map<String, String> item = (Map<String, String>)mList.get(index);
		final String type = item.get("itemtype");
		final LayoutInflater inflater = (LayoutInflater)ctx.getSystemService
	       			(Activity.LAYOUT_INFLATER_SERVICE);
		View ret;
		// Written as "title".equals(type) so a map without "itemtype" falls through to the
		// ordinary-row branch instead of throwing.
		if ("title".equals(type)) {
			String date = item.get("date");
			ret = inflater.inflate(R.layout.history_left_item_header, null);
			TextView headerText = (TextView)ret.findViewById(R.id.lbl_history_date);
			if (date != null) {
				// Keeps only the text before the first space, or failing that before the first
				// tab, so "x y" shows as "x"; a value without either is shown whole.
				int idx = date.indexOf(' ');
				if (idx == -1)
					idx=date.indexOf('\t');
				if (idx != -1)
					date = date.substring(0, idx);
			}
			headerText.setText(date);
		} else {
			String act = item.get("act");
			ret = inflater.inflate(R.layout.history_left_item, null);
			TextView label = (TextView)ret.findViewById(R.id.lbl_content);
			label.setText(act);
			// The whole map rides on the label so the click listener can forward every entry as an
			// extra.
			label.setTag(item);
			label.setOnClickListener(new ViolationDetailClickListener(this));
		}
		return ret;
	}

}
