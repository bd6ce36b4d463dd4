package com.gartavex.data;

import java.io.Serializable;

/**
 * An order of a deal, as the server makes and lists it and the local cache keeps it.
 */
public final class Order implements Serializable {
	public String orderNo;
	public String codeMerchant;
	public String title;
	public String mobile;
	/** The coupon: a 6-character SMS code, otherwise shown as a QR code. */
	public String qrcode;
	public String payNo;
	/** The trade number the payment runs under. */
	public String payment;
	public String partner;
	public long tmBuy;
	public int count;
	public double total;
	/** 1 for a current order, 2 for one in the history. */
	public int state1;
	public int state2;
	public int praise1;
	public int praise2;
	public int praise3;
}
