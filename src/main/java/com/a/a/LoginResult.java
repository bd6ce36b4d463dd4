package com.a.a;

/**
 * Filled by TsmService.login. userInfo is set whatever the code is.
 */
public final class LoginResult {
	/**
	 * User info
	 */
	public DataReader userInfo;
	/**
	 * Error Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
