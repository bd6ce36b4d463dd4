/*
 * Shows the fixed payment help layout under its title, with no other behaviour.
 */
package com.gartavex.ui;

import android.os.Bundle;
import com.gartavex.R;

/**
 * 支付帮助
 *
 */
public class HelpAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_manager_help);
		setTitle("支付帮助");
	}

}
