/*
 * Builds one rating row per consume record, filling each inflated row with title, a time message
 * and the merchant image. Each row gets its own ViewHolder, which the row's listeners share, plus
 * one checkbox listener shared by every row. Each call to setItems discards the earlier rows and
 * builds new ones.
 */
package com.gartavex.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavex.R;
import com.gartavex.data.Consume;
import com.gartavex.data.DataStore;
import com.gartavex.data.Merchant;
import com.gartavex.db.ImageDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComsumeLayout extends LinearLayout {
	private List<Consume> items = new ArrayList<Consume>();
	
	/**
	 * One instance serves every row's checkboxes; it finds the right row through the ViewHolder
	 * stored as each box's tag.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CheckGroupListener(this);
		
	public ComsumeLayout(Context context) {
		super(context);
	}

	public ComsumeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the stored list and rebuilds all child views from scratch; an empty list leaves the
	 * layout empty.
	 */
	public final void setItems(List<Consume> items) {
		this.items = items;
		
		this.removeAllViews();
				
		
		for(final Consume item : items) {
			// When the merchant is found, its image URL overwrites the record's own; otherwise the
			// record keeps whatever imageUrl it already had.
			Merchant merchant = (Merchant) DataStore.itemsById.get(item.merchantCode);
			
			if(merchant != null) {			
				item.imageUrl = merchant.imageUrl;
			}
			
			View view = LayoutInflater.from(getContext()).inflate(R.layout.view_consume_item, null);
			
			ViewHolder holder = new ViewHolder(this); 
			
			holder.comment = (EditText) view.findViewById(R.id.repair_appraisal_edittext);
			holder.checkGood = (CheckBox)view.findViewById(R.id.repair_checkbox_good);
			holder.checkMedium = (CheckBox)view.findViewById(R.id.repair_checkbox_medium);
			holder.checkBad = (CheckBox)view.findViewById(R.id.repair_checkbox_bad);
			
			// The tag carries the holder so the shared CheckGroupListener can reach the sibling
			// boxes of this row.
			holder.checkGood.setTag(holder);
			holder.checkMedium.setTag(holder);
			holder.checkBad.setTag(holder);
			
			// Defaults the rating to good; this happens before the checkbox listeners are attached
			// below, so no change callback runs for it.
			holder.checkGood.setChecked(true);	
			
			holder.title = (TextView)view.findViewById(R.id.repair_title_text);			
			holder.title.setText(item.title);
			
			holder.message = (TextView)view.findViewById(R.id.message_text);
			
			// Date(long) reads item.time as milliseconds since the epoch; the formatted time is
			// wrapped in a red font tag and rendered through Html.fromHtml.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			String html = "";
			html += "您于 <font color='#ff0000'> " + format.format(new Date(item.time)) + "</font>在 xxx服务商享受了此服务，请给个评价吧~";			
			holder.message.setText(android.text.Html.fromHtml(html));
									
			holder.image = (ImageView)view.findViewById(R.id.imageView_1);
		
			ImageDisplayer.getInstance().display(item.imageUrl, holder.image);
			
			holder.submitButton = (Button)view.findViewById(R.id.repair_submit_button);
			holder.submitButton.setTag(holder);
			
			holder.cancelButton = (Button)view.findViewById(R.id.repair_cancel_button);
			
			holder.toggleView = view.findViewById(R.id.repair_info_hidden_layout);
			holder.detailView = view.findViewById(R.id.repair_header_layout);
			// The holder keeps the record so SubmitListener can send its order and company codes.
			holder.order = item;
			
			// Tapping toggleView shows or hides detailView, while the cancel button below can only
			// hide it.
			holder.toggleView.setOnClickListener(new DetailToggleListener(this, holder));
			
			holder.cancelButton.setOnClickListener(new DetailHideListener(this, holder));
			
			holder.submitButton.setOnClickListener(new SubmitListener(this, holder));
			
			holder.checkGood.setOnCheckedChangeListener(checkListener);
			holder.checkMedium.setOnCheckedChangeListener(checkListener);
			holder.checkBad.setOnCheckedChangeListener(checkListener);
			
			this.addView(view);
		}		
	}

}
