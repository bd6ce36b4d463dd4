package com.a.a;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The value of a command parameter: set before the call for inputs, filled by the session for
 * outputs.
 */
public final class ParamValue {
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	Object value;

	public void setAsString(String value) {
		this.value = value;
	}

	public void setAsInt32(int value) {
		this.value = value;
	}

	public void setAsDouble(double value) {
		this.value = value;
	}

	public void setAsDateTime(Date value) {
		this.value = value;
	}

	public String getAsString() {
		return this.value == null ? null : this.value.toString();
	}

	public int getAsInt32() {
		return this.value instanceof Number ? ((Number) this.value).intValue() : Integer.parseInt(getAsString());
	}

	public double getAsDouble() {
		return this.value instanceof Number ? ((Number) this.value).doubleValue() : Double.parseDouble(getAsString());
	}

	public Object getAsTable() {
		return this.value;
	}

	public Object getAsJsonValue() {
		return this.value;
	}

	/** The value as it travels in a request; dates as yyyy-MM-dd HH:mm:ss text. */
	String toText() {
		if (this.value instanceof Date) {
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).format((Date) this.value);
		}
		return getAsString();
	}
}
