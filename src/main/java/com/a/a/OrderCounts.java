package com.a.a;

/**
 * Filled by TsmService.getOrderTotal, with each count read from its own output.
 */
public final class OrderCounts {
	/**
	 * Valid count
	 */
	public int validCount;
	/**
	 * Invalid count
	 */
	public int invalidCount;
	/**
	 * Paid count
	 */
	public int paidCount;
	/**
	 * Unpaid count
	 */
	public int unpaidCount;
	/**
	 * All order count
	 */
	public int recordCount;
}
