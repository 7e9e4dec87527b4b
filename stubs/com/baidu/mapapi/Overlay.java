// Stand-in for the Baidu map SDK's overlay (map renderer): a layer the MapView draws and offers taps to.
package com.baidu.mapapi;

import android.graphics.Canvas;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Returns true when this layer took the tap. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
