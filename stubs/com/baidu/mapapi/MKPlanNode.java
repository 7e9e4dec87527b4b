// Stand-in for the Baidu map SDK's route end (route service): the point a route starts or ends at.
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
}
