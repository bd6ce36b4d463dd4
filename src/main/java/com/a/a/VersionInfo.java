package com.a.a;

/**
 * Filled by TsmService.getVersion from four outputs. It has no result code.
 */
public final class VersionInfo {
	/**
	 * Version
	 */
	public int version;
	/**
	 * File name
	 */
	public String name;
	/**
	 * Description
	 */
	public String desc;
	/**
	 * Download url
	 */
	public String url;
}
