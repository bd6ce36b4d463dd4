package com.a.a;

/**
 * A failed server call: the network, the reply or the server itself. The message is shown to the
 * user.
 */
public final class ApiException extends Exception {

	public ApiException(String message) {
		super(message);
	}

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
