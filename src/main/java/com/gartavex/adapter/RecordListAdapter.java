/*
 * Binds CacheEntry items to list_item_nego rows that show an image, the order title and a
 * background chosen by item.selected. One listener handles both row buttons. Pressing cancel hides
 * that row's pnl_btn_divider panel, which getView finds through the view stored in the cancel
 * button's tag. Because rows are reused, getView makes the panel visible again on every bind.
 */
package com.gartavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.data.CacheEntry;
import com.gartavex.db.ImageDisplayer;

public class RecordListAdapter extends ListBaseAdapter {

	public RecordListAdapter(Context act) { super(act); }
	
	/**
	 * Shared by every row's cancel and OK buttons; only the cancel id has a case, so clicks on OK
	 * end without any action.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.cancel:
					((View)v.getTag()).setVisibility(View.GONE);
					break;
			}
			
		}
	};
	
	@Override
	public View getView(int index, View view, ViewGroup vg) {
		
		final LayoutInflater inflater = (LayoutInflater)ctx
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (view == null)
			view = inflater.inflate(R.layout.list_item_nego, null);
		
		// Built on every call and not stored on the row, so each bind repeats the findViewById
		// lookups.
		ChildView views = new ChildView();
		views.image = (ImageView)view.findViewById(R.id.img_avatar);
		views.merchant = (TextView)view.findViewById(R.id.lbl_merchant);
		views.contentView = (TextView)view.findViewById(R.id.lbl_content);
		views.btnCancel = (Button)view.findViewById(R.id.cancel);
		views.btnOK = (Button)view.findViewById(R.id.ok);
		
		views.btnCancel.setOnClickListener(onClickListener);
		views.btnOK.setOnClickListener(onClickListener);
		
		// Giving the cancel button its own row's panel lets the shared listener hide the right
		// panel without searching the list.
		views.btnCancel.setTag(view.findViewById(R.id.pnl_btn_divider));
		// A recycled row may have had its buttons hidden by cancel.
		view.findViewById(R.id.pnl_btn_divider).setVisibility(View.VISIBLE);
		CacheEntry item = (CacheEntry) mList.get(index);
		view.setTag(item);
		ImageDisplayer.getInstance().display(item.imageUrl, views.image);
		views.merchant.setText(item.order.title);

		// TODO: set detail
		view.setBackgroundResource(item.selected?R.drawable.list_selector:R.drawable.list_default);
		return view;
	}

	/**
	 * Plain holder for one row's children; an inner class, so each instance also holds a reference
	 * to the adapter.
	 */
	class ChildView {
		public ImageView image;
		public TextView merchant;
		public TextView contentView;
		public Button btnCancel;
		public Button btnOK;
	}

}
