/*
 * Serializable record of a score, a count, an index and text fields.
 */
package com.gartavex.data;

import java.io.Serializable;

public final class RecordInfo implements Serializable {
	public double score;
	public int count;
	public int index;
	public String name;
	public String path;
	public String address;
	public String title;
}
