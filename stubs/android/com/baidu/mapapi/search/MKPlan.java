// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.MKPlan: one plan of a route search,
// made of routes.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKPlan {
	private final List<MKRoute> routes = new ArrayList<MKRoute>();

	MKPlan(MKRoute route) {
		routes.add(route);
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
