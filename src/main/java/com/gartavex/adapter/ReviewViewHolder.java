/*
 * Groups one review row's child views for EvaluationListAdapter, together with that adapter.
 */
package com.gartavex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ReviewViewHolder {
	public ImageView imageView;
	public TextView titleView;
	public TextView contentView;
	public TextView ratingView;
	public TextView priceView;
	public TextView totalView;
	
	final EvaluationListAdapter adapter;
	ReviewViewHolder(EvaluationListAdapter adapter) {this.adapter=adapter;}
}
