package com.a.a;

/**
 * Filled by TsmService.praiseClient from its msg and code outputs.
 */
public final class PraiseResult {
	/**
	 * Error Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
