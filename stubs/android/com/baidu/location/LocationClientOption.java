// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption: the settings a
// LocationClient is started with. The stand-in client takes its fixes from LocationClient.setFix,
// so these are only kept.
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;

	String serviceName;
	String addrType;
	int priority;
	int scanSpan;

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/** "all" asks for the address with each fix. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** Milliseconds between fixes. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
