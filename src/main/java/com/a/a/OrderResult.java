package com.a.a;

/**
 * Filled by TsmService.placeOrder. amount comes from the output named amout.
 */
public final class OrderResult {
	/**
	 * Bill number
	 */
	public String billNo;
	/**
	 * Total amount of bill
	 */
	public double amount;
	/**
	 * Pay number
	 */
	public String payNo;
	/**
	 * Error Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
