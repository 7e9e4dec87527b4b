// Stand-in for the Baidu map SDK's point (map renderer): latitude and longitude in micro-degrees.
package com.baidu.mapapi;

public class GeoPoint {
	private int latE6;
	private int lngE6;

	public GeoPoint(int latE6, int lngE6) {
		this.latE6 = latE6;
		this.lngE6 = lngE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lngE6;
	}
}
