// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.MKPoiInfo: one place. The app's start
// or a test fills these and hands them to MKSearch.addPlace.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public String city;
	public String phoneNum;
	public GeoPoint pt;
}
