package com.gartavex.data;

import java.io.Serializable;

/**
 * A deal of a service shop, as the server lists it and the local cache keeps it.
 */
public final class Merchant implements Serializable {
	public String code;
	public String name;
	public String describe;
	public String menu;
	public String remind;
	/** The city the deal is offered in. */
	public String area;
	public String type;
	public String imageUrl;
	public double price;
	public double originalPrice;
	public long startTime;
	public long endTime;
	/** The server's check time of the deal; the list pages back from the earliest one. */
	public long updateTime;
	/** The clock the remaining time is counted against. */
	public long serverTime;
	public int status;
	public int stock;
	public int countBuy;
	public int praise1Count;
	public int praise2Count;
	public int praise3Count;
	public float praiseRate;
	public boolean removed;
}
