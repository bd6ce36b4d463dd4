/*
 * Binds CacheEntry orders to list_item_order rows: image, title, total price, count and a
 * background chosen by item.selected. Each row's detail button opens its order through one shared
 * OrderDetailClickListener, which finds the order through the button's tag. Views passed back by
 * the list are reused, so every call resets all shown state.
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
import com.gartavex.util.Crypto;

public final class OrderListAdapter extends ListBaseAdapter {

	/**
	 * One instance serves every row; it tells rows apart only by the tag set on each detail
	 * button.
	 */
	private View.OnClickListener detailClickListener = new OrderDetailClickListener(this);
	/**
	 * Private and only read in getView, where it picks the cancel button's label.
	 */
	private boolean cancelable = false;
	
	public OrderListAdapter(Context act) { super(act); }
	
	@Override
	public final View getView(int index, View view, ViewGroup vg) {
		final LayoutInflater inflater = (LayoutInflater)ctx
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (view == null)
			view = inflater.inflate(R.layout.list_item_order, null);
		
		OrderViewHolder holder = new OrderViewHolder(this);
		
		holder.imageView = (ImageView)view.findViewById(R.id.img_avatar);
		holder.titleView = (TextView)view.findViewById(R.id.lbl_merchant);
		holder.priceView = (TextView)view.findViewById(R.id.lbl_price);
		holder.countView = (TextView)view.findViewById(R.id.lbl_count);
		holder.cancelButton = (Button)view.findViewById(R.id.btn_cancel);
		holder.detailButton = (Button)view.findViewById(R.id.btn_detail);
		// The flag only chooses between the cancel and delete label; the button is set to GONE in
		// either case.
		if (cancelable) {
			holder.cancelButton.setText(R.string.lbl_cancelorder);
			holder.cancelButton.setVisibility(View.GONE);
		} else {
			holder.cancelButton.setText(R.string.lbl_deleteorder);
			holder.cancelButton.setVisibility(View.GONE); 
		}
		
		// mList must hold CacheEntry objects whose order field is non-null, because title, total
		// and count are all read from it.
		CacheEntry item = (CacheEntry) mList.get(index);
		view.setTag(item);

		ImageDisplayer.getInstance().display(item.imageUrl, holder.imageView);
		holder.detailButton.setTag(item); // for child view to get its listitem
		holder.detailButton.setOnClickListener(detailClickListener);
		holder.titleView.setText(item.order.title);
		holder.priceView.setText("总价："+Crypto.formatNumber(item.order.total) + "元");
		holder.countView.setText("数量："+item.order.count);
		
		// Set on every call because a reused row still carries the previous item's background.
		view.setBackgroundResource(item.selected?R.drawable.list_selector:R.drawable.list_default);
		return view;
	}

}
