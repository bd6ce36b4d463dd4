package com.gartavex.data;

import java.io.Serializable;

/**
 * A service the user received with an order, waiting for a rating.
 */
public final class Consume implements Serializable {
	public String billNo;
	public String orderCode;
	public String merchantCode;
	public String companyCode;
	public String title;
	public String imageUrl;
	public long time;
}
