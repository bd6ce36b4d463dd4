/*
 * Holds the two tables that TsmService.getProduceDetails reads back from one remote call.
 */
package com.a.a;

public final class ProduceDetail {
	public DataReader produceInfo;
	public DataReader clientInfo;
}
