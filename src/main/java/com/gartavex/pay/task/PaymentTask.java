/*
 * Opens the bank-card plugin's pay screen for the trade number tn set by startPayment. The result
 * returns to the calling activity's onActivityResult under REQUEST_PAY.
 */
package com.gartavex.pay.task;

import android.app.Activity;
import android.content.Intent;

import com.bankcardplugin.BankCardPayActivity;
import com.gartavex.pay.PayManager;

/**
 * 银行卡支付：打开支付插件的支付页面付 tn 这笔交易。插件页面结束时带回
 * "pay_result" = "success" / "fail" / "cancel"，由 activity 的 onActivityResult 处理。
 */
public final class PaymentTask extends PayManager {

	public static final int REQUEST_PAY = 10;

	private final Activity activity;

	public PaymentTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		Intent intent = new Intent(activity, BankCardPayActivity.class);
		// tn stays null unless startPayment ran before execute.
		intent.putExtra(BankCardPayActivity.EXTRA_TN, tn);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
