/*
 * Lists past orders, those with state1 2, and loads the first page from the current time right
 * after the base setup.
 */
package com.gartavex.ui;

import android.os.Bundle;

import com.gartavex.R;

import java.util.Date;

/**
 * 订单历史记录页面
 */
public class OrderHistoryAct extends OrderBaseAct {
	
	@Override
	public final int getOrderType() {
		return OrderBaseAct.TYPE_HISTORY;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.title_orderHistory);
		
		loadOrders(new Date().getTime());
	}	
}
