// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.MKDrivingRouteResult: the plans of a
// driving search with the start and end it was asked for.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final MKPlanNode end;
	private final List<MKPlan> plans = new ArrayList<MKPlan>();

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, MKPlan plan) {
		this.start = start;
		this.end = end;
		plans.add(plan);
	}

	public MKPlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}
}
