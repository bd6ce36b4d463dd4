/*
 * Makes the good, medium and bad boxes of one row act as a single choice: any change clears all
 * three, then puts back only the state of the box the user touched.
 */
package com.gartavex.view;

import android.widget.CompoundButton;

final class CheckGroupListener implements CompoundButton.OnCheckedChangeListener {
		
	final ComsumeLayout owner;
	
	CheckGroupListener(ComsumeLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		ViewHolder holder = (ViewHolder) buttonView.getTag();
		
		holder.checkGood.setChecked(false);
		holder.checkMedium.setChecked(false);
		holder.checkBad.setChecked(false);
		buttonView.setChecked(isChecked);
	}
}
