/*
 * Reports every key event as handled, so on the update progress dialog the back key cannot close
 * it.
 */
package com.gartavex.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockBackKeyListener implements DialogInterface.OnKeyListener {

	final UpdateNowClickListener owner;
	BlockBackKeyListener(UpdateNowClickListener owner) {this.owner=owner;}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
}
