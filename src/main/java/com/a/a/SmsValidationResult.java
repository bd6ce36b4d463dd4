package com.a.a;

/**
 * Filled by TsmService.validateUser.
 */
public final class SmsValidationResult {
	public String msg;

	public int code;
}
