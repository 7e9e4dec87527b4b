// Stand-in for the Baidu map SDK's search service (route service). A driving search answers, on the calling thread,
// with one straight route from start to end: the great-circle length in metres and one step.
package com.baidu.mapapi;

public class MKSearch {
	private static final double EARTH_RADIUS = 6371000;

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** Nothing to choose: a straight line is the shortest and the fastest route at once. */
	public int setDrivingPolicy(int policy) {
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity,
			MKPlanNode end) {
		if (listener == null) {
			return -1;
		}
		if (start == null || start.pt == null || end == null || end.pt == null) {
			listener.onGetDrivingRouteResult(null, MKEvent.ERROR_RESULT_NOT_FOUND);
			return 0;
		}
		int metres = (int) Math.round(distance(start.pt, end.pt));
		MKRoute route = new MKRoute(start.pt, end.pt, metres);
		route.addStep(new MKStep(start.pt, "直行" + metres + "米到达终点"));
		MKDrivingRouteResult.Plan plan = new MKDrivingRouteResult.Plan();
		plan.addRoute(route);
		MKDrivingRouteResult result = new MKDrivingRouteResult(start);
		result.addPlan(plan);
		listener.onGetDrivingRouteResult(result, 0);
		return 0;
	}

	/** Haversine distance in metres. */
	static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1)
				* Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
