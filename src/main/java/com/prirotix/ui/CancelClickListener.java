/*
 * Dialog button handler that only dismisses the dialog; it is the negative button of the
 * unsupported-version prompt.
 */
package com.prirotix.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final PluginsAct activity;
	
	CancelClickListener(PluginsAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); 
	}	
}
