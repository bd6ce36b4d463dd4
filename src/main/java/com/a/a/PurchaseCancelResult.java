package com.a.a;

/**
 * Filled by TsmService.cancelPurchase from its msg and code outputs.
 */
public final class PurchaseCancelResult {
	/**
	 * Error Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
