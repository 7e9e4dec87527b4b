// Stand-in for the Baidu map SDK's route layer (map renderer): draws the route as a line from its start through its
// steps to its end.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (route == null) {
			return;
		}
		Projection projection = mapView.getProjection();
		Path path = new Path();
		Point p = projection.toPixels(route.getStart(), null);
		path.moveTo(p.x, p.y);
		for (int i = 0; i < route.getNumSteps(); i++) {
			p = projection.toPixels(route.getStep(i).getPoint(), null);
			path.lineTo(p.x, p.y);
		}
		p = projection.toPixels(route.getEnd(), null);
		path.lineTo(p.x, p.y);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0x30, 0x80, 0xE0));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		canvas.drawPath(path, paint);
	}
}
