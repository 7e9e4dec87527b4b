// Stand-in for the Baidu map SDK's driving answer (route service): the start and the plans, each a list of routes.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {
	private MKPlanNode start;
	private List<Plan> plans = new ArrayList<Plan>();

	MKDrivingRouteResult(MKPlanNode start) {
		this.start = start;
	}

	void addPlan(Plan plan) {
		plans.add(plan);
	}

	public MKPlanNode getStart() {
		return start;
	}

	public Plan getPlan(int i) {
		return plans.get(i);
	}

	public static class Plan {
		private List<MKRoute> routes = new ArrayList<MKRoute>();

		void addRoute(MKRoute route) {
			routes.add(route);
		}

		public MKRoute getRoute(int i) {
			return routes.get(i);
		}
	}
}
