/*
 * Wraps one cell of a table reply and converts it when asked: numbers, booleans, null, empty text
 * and numeric or date text each take their own path, so callers read a column without knowing how
 * the JSON carried it.
 */
package com.a.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One value of the current row of a DataReader, converted leniently to the type asked for.
 */
public final class DataField {
	private final String name;
	private final Object value;

	DataField(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String asString() {
		return this.value == null ? null : this.value.toString();
	}

	public int asInt() {
		// Truncates toward zero through asDouble: "3.9" gives 3.9 and then 3, and -2.5 gives -2.
		return (int) asDouble();
	}

	public double asDouble() {
		if (this.value instanceof Number) {
			return ((Number) this.value).doubleValue();
		}
		if (this.value instanceof Boolean) {
			return ((Boolean) this.value) ? 1 : 0;
		}
		// Null or empty text reads as 0. Any other text must parse as a double, or
		// NumberFormatException propagates; "abc" fails this way.
		return this.value == null || "".equals(this.value) ? 0 : Double.parseDouble(this.value.toString());
	}

	public boolean asBoolean() {
		if (this.value instanceof Boolean) {
			return (Boolean) this.value;
		}
		// Only "1" or "true" in any letter case counts as true, so "0", "yes" and null all give
		// false.
		return this.value != null && ("1".equals(asString()) || "true".equalsIgnoreCase(asString()));
	}

	/** A date sent as yyyy-MM-dd HH:mm:ss text, or as milliseconds. */
	public Date asDate() {
		if (this.value instanceof Number) {
			return new Date(((Number) this.value).longValue());
		}
		if (this.value == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(ParamValue.DATE_FORMAT, Locale.US).parse(asString());
		} catch (ParseException e) {
			// A parse failure is rethrown unchecked, with the column name added to the message.
			throw new IllegalArgumentException("column " + this.name + ": " + e.getMessage(), e);
		}
	}
}
