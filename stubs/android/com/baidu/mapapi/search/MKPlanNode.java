// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.MKPlanNode: a start or end of a route
// search, given by its point.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public GeoPoint pt;
}
