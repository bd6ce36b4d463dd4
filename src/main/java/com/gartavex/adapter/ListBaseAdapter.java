package com.gartavex.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: rows come from mList, which stays null until the first setList.
 */
public abstract class ListBaseAdapter extends BaseAdapter {
	protected Context ctx;
	protected List mList;

	public ListBaseAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public void setList(List list) {
		mList = list;
		notifyDataSetChanged();
	}

	public List getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
