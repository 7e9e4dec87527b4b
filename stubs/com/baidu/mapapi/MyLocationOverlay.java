// Stand-in for the Baidu map SDK's my-location layer (map renderer): while enabled, draws a dot at the latest
// network fix. There is no compass.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private MapView mapView;
	private MapLocationManager locations;
	private GeoPoint mine;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
		locations = new MapLocationManager(context);
	}

	public void enableMyLocation() {
		locations.requestLocationUpdates(this);
	}

	public void disableMyLocation() {
		locations.removeUpdates(this);
		mine = null;
		mapView.invalidate();
	}

	public void enableCompass() {
	}

	public void disableCompass() {
	}

	public void onLocationChanged(Location location) {
		mine = new GeoPoint((int) (location.getLatitude() * 1E6),
				(int) (location.getLongitude() * 1E6));
		mapView.invalidate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (mine != null) {
			Point p = mapView.getProjection().toPixels(mine, null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
	}
}
