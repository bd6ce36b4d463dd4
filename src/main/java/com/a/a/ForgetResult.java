package com.a.a;

/**
 * Filled by TsmService.forgetPassword from its msg and code outputs.
 */
public final class ForgetResult {
	/**
	 * Error Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
