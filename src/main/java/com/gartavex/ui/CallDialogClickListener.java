/*
 * Dismisses the dialog and places a phone call to the first number in the array it was built with,
 * using the given context to start the call.
 */
package com.gartavex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallDialogClickListener implements DialogInterface.OnClickListener {
	private final String[] phoneNumbers;
	private final Context context;

	CallDialogClickListener(final String[] phoneNumbers, final Context context) {
		this.phoneNumbers = phoneNumbers;
		this.context = context;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// Only phoneNumbers[0] is dialled, whatever button index 'which' holds, and an empty array
		// throws ArrayIndexOutOfBoundsException.
		final Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers[0]));
		context.startActivity(call);
	}
}
