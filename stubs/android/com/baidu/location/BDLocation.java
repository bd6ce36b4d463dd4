// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one fix with its city,
// address and coordinates in degrees. The setters let the app's start or a test build a fix.
package com.baidu.location;

public class BDLocation {
	private String city;
	private String addrStr;
	private double latitude;
	private double longitude;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
