// Stand-in for the Baidu map SDK's map controller (map renderer): keeps the centre and the zoom level of its MapView.
package com.baidu.mapapi;

public class MapController {
	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 18;

	private MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.requestLayout();
		mapView.invalidate();
	}

	/** Moves at once: the stand-in draws no animation. */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public int setZoom(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		mapView.requestLayout();
		mapView.invalidate();
		return zoom;
	}
}
