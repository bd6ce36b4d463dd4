package com.a.a;

/**
 * Filled by TsmService.submitFeedback from its msg and code outputs.
 */
public final class FeedbackResult {
	/**
	 * Message
	 */
	public String msg;
	
	/**
	 * Result code
	 */
	public int code;
}
