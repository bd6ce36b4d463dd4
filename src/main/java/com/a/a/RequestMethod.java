package com.a.a;

/**
 * The HTTP method a command is sent with.
 */
public enum RequestMethod {
	GET
}
