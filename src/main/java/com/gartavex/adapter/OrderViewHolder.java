/*
 * Groups one order row's child views for OrderListAdapter, together with that adapter; getView
 * creates a new one on every call.
 */
package com.gartavex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {
	public ImageView imageView;
	public TextView titleView;
	public TextView priceView;
	public TextView countView;
	public Button cancelButton;
	public Button detailButton;
	
	final  OrderListAdapter adapter;
	OrderViewHolder(OrderListAdapter adapter) {this.adapter=adapter;}
}
