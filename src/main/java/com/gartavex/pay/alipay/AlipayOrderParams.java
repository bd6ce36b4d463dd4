/*
 * Holds an order's partner, seller id, trade number and notify URL in public fields set by the
 * constructor.
 */
package com.gartavex.pay.alipay;

public final class AlipayOrderParams {
	
	public String outTradeNo;
	public String partner;
	public String sellerId;
	public String notifyUrl;
	
	public AlipayOrderParams(String partner, String sellerId,String outTradeNo,String notifyUrl){
		this.partner = partner;
		this.sellerId = sellerId;
		this.outTradeNo = outTradeNo;
		this.notifyUrl =notifyUrl;
	}

}
