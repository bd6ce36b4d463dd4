/*
 * Handles the confirm button by returning activity.currentProvince together with the city text
 * currently shown in cityText.
 */
package com.gartavex.ui;

import android.view.View;

final class CityConfirmClickListener implements View.OnClickListener {
	final CityChangeAct activity;

	CityConfirmClickListener(final CityChangeAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.returnResult(activity.currentProvince, (String) activity.cityText.getText());
	}
}
