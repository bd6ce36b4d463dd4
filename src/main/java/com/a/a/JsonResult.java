package com.a.a;

import org.json.JSONObject;

/**
 * A JSON object returned by a server method; toString gives its JSON text.
 */
public final class JsonResult {
	private final JSONObject json;

	JsonResult(JSONObject json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return this.json.toString();
	}
}
