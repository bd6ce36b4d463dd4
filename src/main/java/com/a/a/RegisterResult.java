package com.a.a;

/**
 * Filled by TsmService.register from its msg and code outputs.
 */
public final class RegisterResult {
	/**
	 * Error Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
