// Stand-in for the Baidu map SDK's route step (route service): where it starts and what to do there.
package com.baidu.mapapi;

public class MKStep {
	private GeoPoint point;
	private String content;

	MKStep(GeoPoint point, String content) {
		this.point = point;
		this.content = content;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getContent() {
		return content;
	}
}
