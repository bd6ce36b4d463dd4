/*
 * Handler that calls showDialog(1) on Protect for a message with what 0 and ignores any other
 * value.
 */
package com.fentaro.ui.right;

import android.os.Handler;
import android.os.Message;

final class ShowDialogHandler extends Handler{
		
    final Protect protect;

    ShowDialogHandler(Protect protect) {
    	this.protect = protect;
    }
    
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 0:
			protect.showDialog(1);
		}
	}

}
