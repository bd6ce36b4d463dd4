/*
 * Click handler that returns Protect to its first step: the save button text changes, step goes
 * back to 0, and the summary panel shows while the list panel hides.
 */
package com.fentaro.ui.right;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	
	final Protect protect;
	
	ResetClickListener(Protect protect) {
		this.protect = protect;
	}

	@Override
	public final void onClick(View v) {
		protect.saveButton.setText("新增");
		// With step at 0, the next save click only advances to step 1 and saves nothing.
		protect.step = 0;
		protect.summaryPanel.setVisibility(View.VISIBLE);
		protect.headerPanel.setBackgroundResource(R.drawable.title_bg);
		protect.listPanel.setVisibility(View.GONE);
	}
	
}
