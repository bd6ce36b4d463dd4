package com.gartavex.pay;

import com.gartavex.pay.alipay.AlipayOrderParams;

/**
 * 支付基类：先用 startAlipay / startPayment 交代要付的订单，再 execute() 调起支付。
 * OrderPayAct keeps one instance per screen, so execute() may run more than once
 * (after a failed payment the user can pay again).
 */
public abstract class PayManager {

	/** 在线支付（支付宝）的订单参数 */
	protected AlipayOrderParams orderParams;

	/** 银行卡支付插件的交易流水号 (tn from Post_PayType) */
	protected String tn;

	public PayManager startAlipay(AlipayOrderParams orderParams) {
		this.orderParams = orderParams;
		return this;
	}

	public PayManager startPayment(String tn) {
		this.tn = tn;
		return this;
	}

	/**
	 * Starts the payment given by the last startAlipay / startPayment call.
	 */
	public abstract void execute();
}
