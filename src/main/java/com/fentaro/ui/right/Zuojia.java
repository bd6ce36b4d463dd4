/*
 * Shows a static layout. Its back button's click is handled by CloseClickListener, which is given
 * this activity.
 */
package com.fentaro.ui.right;

import android.os.Bundle;
import android.widget.Button;

import com.gartavex.ui.BaseAct;

public class Zuojia extends BaseAct {

	private Button button;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.right_zuojia);
		button = (Button) findViewById(R.id.back);
		button.setOnClickListener(new CloseClickListener(this));
	}
}
