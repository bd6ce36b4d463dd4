/*
 * Fills list_item_review rows from the Merchant items in ListBaseAdapter's mList. Each row shows
 * the name and description parsed as HTML, a price, a praise rate as a percentage and an image
 * loaded through ImageDisplayer. A view passed back by the list is reused, but the holder is
 * rebuilt on every call rather than stored on the row.
 */
package com.gartavex.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.data.Merchant;
import com.gartavex.db.ImageDisplayer;
import com.gartavex.util.Crypto;

import java.text.DecimalFormat;

public final class EvaluationListAdapter extends ListBaseAdapter {
	public EvaluationListAdapter(Activity act) { super(act); }

	@Override
	public final View getView(int index, View view, ViewGroup vg) {
		final LayoutInflater inflater = (LayoutInflater)ctx
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (view == null)
			view = inflater.inflate(R.layout.list_item_review, null);
		Merchant item = (Merchant)mList.get(index);
		
		// Not attached to the row with setTag; the row's tag holds the Merchant instead, so every
		// call looks the children up again.
		ReviewViewHolder holder = new ReviewViewHolder(this);
		holder.imageView = (ImageView) view.findViewById(R.id.imgSnapshot);
		holder.titleView=(TextView)view.findViewById(R.id.txtTitle);
		holder.contentView=(TextView)view.findViewById(R.id.txtContent);
		holder.ratingView=(TextView)view.findViewById(R.id.txtRating);
		holder.priceView =(TextView)view.findViewById(R.id.txtPrice);
		holder.totalView=(TextView)view.findViewById(R.id.txtTotal);
		
		holder.titleView.setText(Html.fromHtml(item.name));
		holder.contentView.setText(Html.fromHtml(item.describe));
		holder.priceView.setText(Crypto.formatNumber(item.price)+"");
		// Filled here but hidden below, so this text never appears.
		holder.totalView.setText(Crypto.formatNumber(item.originalPrice)+"元");
		DecimalFormat format =  new DecimalFormat();
		// No fraction digits and two required integer digits: praiseRate 0.05 gives "05", 0.987
		// gives 98.7 rounded to "99", and 1.0 gives "100".
		format.applyPattern("##00");
		holder.ratingView.setText("好评率("+format.format(item.praiseRate*100.0)+"%)");
		holder.totalView.setVisibility(View.GONE);
		// Lets click handlers recover the Merchant from the row view.
		view.setTag(item);
		ImageDisplayer.getInstance().display(item.imageUrl, holder.imageView);
		return view;
	}
}
