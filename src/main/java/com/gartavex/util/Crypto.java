package com.gartavex.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import com.gartavex.crypto.DesUtil;

/**
 * Stored-text encryption, SQL text escaping, distances, number formats and input checks.
 */
public final class Crypto {

	private static final String KEY = "YOUR_SIGN_KEY";
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final double EARTH_RADIUS = 6378137.0;

	/** Deterministic, so two encryptions of one text compare equal. */
	public static String encrypt(String text) {
		return DesUtil.encrypt(text, KEY);
	}

	public static String decrypt(String text) {
		return DesUtil.decrypt(text, KEY);
	}

	/** Doubles single quotes, for text put inside '...' in SQL. */
	public static String escape(String text) {
		return text.replace("'", "''");
	}

	/** Great-circle distance in metres between two points given in degrees. */
	public static double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/** Up to two decimals, none when whole: 12.0 gives "12", 12.5 gives "12.5". */
	public static String formatNumber(double value) {
		return new DecimalFormat("0.##").format(value);
	}

	/** Always two decimals: 25.0 gives "25.00". */
	public static String formatPrice(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	/** A remaining time in milliseconds as days, hours, minutes and seconds. */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000;
		return String.format("%d天%02d小时%02d分%02d秒", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNumber(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}
}
