/*
 * Bundles the widgets of one inflated rating row with its consume record. The row's own listeners,
 * and the shared checkbox listener through view tags, use it to reach them without further
 * lookups.
 */
package com.gartavex.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavex.data.Consume;

final class ViewHolder {
	public View toggleView;
	public View detailView;
	public TextView title;
	public TextView message;
	public ImageView image;
	public Button submitButton;
	public EditText comment;
	public CheckBox checkGood;
	public CheckBox checkMedium;
	public CheckBox checkBad;
	public Button cancelButton;
	public Consume order;
	
	final ComsumeLayout owner;
	
	ViewHolder(ComsumeLayout owner) {
		this.owner = owner;
	}
}
