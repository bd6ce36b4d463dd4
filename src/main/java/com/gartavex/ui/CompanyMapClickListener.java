/*
 * Opens the company screen for a tapped view, passing the Company stored in that view's tag as the
 * "company" extra.
 */
package com.gartavex.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.gartavex.data.Company;

//查看公司地址
final class CompanyMapClickListener implements OnClickListener {
	final DealDetailAct activity;
	CompanyMapClickListener(DealDetailAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CompanyAct.class);
		// The tag must hold a Company, or the cast throws.
		intent.putExtra("company", (Company)v.getTag());
		activity.startActivity(intent);
	}
}
