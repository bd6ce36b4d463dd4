/*
 * On each click, sends a new Message to protect.handler; its what field is 0 in every case, which
 * ShowDialogHandler answers with showDialog(1).
 */
package com.fentaro.ui.right;

import android.os.Message;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	
	final Protect protect;
	
	ConfirmClickListener(Protect protect) {
		this.protect = protect;
	}

	
	@Override
	public final void onClick(View v) {
		Message m = new Message();
		if(protect.dateButton.equals(v))
		   m.what = 0;	
		protect.handler.sendMessage(m); 		
	}
}
