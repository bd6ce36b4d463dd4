package com.a.a;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A table returned by a server method, read row by row: hasNext moves to the next row, and
 * column reads a value of the current row by its column name.
 */
public final class DataReader {
	private final JSONArray columns;
	private final JSONArray rows;
	private int row = -1;

	DataReader(JSONObject table) {
		this.columns = table.optJSONArray("columns");
		this.rows = table.optJSONArray("rows");
	}

	public boolean hasNext() {
		if (this.rows == null || this.row + 1 >= this.rows.length()) {
			return false;
		}
		this.row++;
		return true;
	}

	public DataField column(String name) {
		Object value = null;
		for (int i = 0; this.columns != null && i < this.columns.length(); i++) {
			if (name.equalsIgnoreCase(this.columns.optString(i))) {
				value = this.rows.optJSONArray(this.row).opt(i);
			}
		}
		return new DataField(name, value == JSONObject.NULL ? null : value);
	}
}
