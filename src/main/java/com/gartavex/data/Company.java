package com.gartavex.data;

import java.io.Serializable;

/**
 * A store where a deal can be used. distance is in kilometres from the user.
 */
public final class Company implements Serializable {
	public String code;
	public String name;
	public String address;
	public String phone;
	public int kind;
	public int state;
	public int rank;
	public double lat;
	public double lng;
	public double distance;
}
