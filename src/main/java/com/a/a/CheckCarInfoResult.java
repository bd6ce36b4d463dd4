package com.a.a;

/**
 * Filled by TsmService.checkCarInfo.
 */
public final class CheckCarInfoResult {
	public String msg;

	public int code;
}
