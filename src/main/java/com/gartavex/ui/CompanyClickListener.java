/*
 * Handles clicks on the company screen. The call button opens the call dialog for the company's
 * phone, and the locate button animates the map to the activity's center point.
 */
package com.gartavex.ui;

import android.view.View;
import com.gartavex.R;

final class CompanyClickListener implements View.OnClickListener {
	final CompanyAct activity;

	CompanyClickListener(final CompanyAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_call:
			App.showCallDialog(activity, activity.company.phone);
			break;
		case R.id.btn_locate:
			activity.mapView.getController().animateTo(activity.center);
			break;
		default:
			break;
		}
	}
}
