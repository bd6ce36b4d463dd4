package com.a.a;

/**
 * Filled by TsmService.getPayType. tn holds the output named TN.
 */
public final class PayTypeResult {
	/**
	 *  Billno
	 */
	public String tn;
	/**
	 * Error Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
