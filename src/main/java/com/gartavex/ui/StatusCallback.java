/*
 * Callback interface that reports an integer status together with a message.
 */
package com.gartavex.ui;

public interface StatusCallback {
	void onStatus(int status, String message);
}
