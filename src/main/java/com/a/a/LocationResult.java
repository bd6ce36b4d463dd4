package com.a.a;

/**
 * Filled by TsmService.postLocation from its msg and code outputs.
 */
public final class LocationResult {
	/**
	 * Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
