package com.a.a;

/**
 * Filled by TsmService.postWarningInfo from its msg and code outputs.
 */
public final class WarningResult {
	/**
	 * Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
