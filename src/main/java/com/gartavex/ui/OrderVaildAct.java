/*
 * Order screen for current orders; the base class does the loading, which starts here from the
 * present time.
 */
package com.gartavex.ui;

import android.os.Bundle;

import java.util.Date;
import com.gartavex.R;

public class OrderVaildAct extends OrderBaseAct {
	@Override
	public final int getOrderType() {
		return TYPE_CURRENT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.myOrder);
		loadOrders(new Date().getTime());
	}
}
