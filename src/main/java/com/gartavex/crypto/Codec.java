package com.gartavex.crypto;

import android.util.Base64;

/**
 * Turns bytes into text that travels in a URL unescaped, and back.
 */
public final class Codec {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, FLAGS);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, FLAGS);
	}
}
