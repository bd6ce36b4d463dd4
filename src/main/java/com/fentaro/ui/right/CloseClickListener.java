/*
 * Click handler that calls finish() on the Zuojia it holds, whatever view was clicked.
 */
package com.fentaro.ui.right;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final Zuojia zuojia;
	
	CloseClickListener(Zuojia zuojia) {
		this.zuojia = zuojia;
	}
	

	@Override
	public final void onClick(View v) {
		zuojia.finish();
	}

}
