// Stand-in for the Baidu map SDK's projection (map renderer): a linear one, the map centre at the middle of the view and
// (256 << zoom) pixels for 360 degrees.
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerE6() {
		return (256L << mapView.getController().zoom) / 360e6;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mapView.getController().center;
		double s = pixelsPerE6();
		out.x = mapView.getWidth() / 2
				+ (int) Math.round((in.getLongitudeE6() - c.getLongitudeE6()) * s);
		out.y = mapView.getHeight() / 2
				- (int) Math.round((in.getLatitudeE6() - c.getLatitudeE6()) * s);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.getController().center;
		double s = pixelsPerE6();
		return new GeoPoint(
				c.getLatitudeE6() - (int) Math.round((y - mapView.getHeight() / 2) / s),
				c.getLongitudeE6() + (int) Math.round((x - mapView.getWidth() / 2) / s));
	}
}
