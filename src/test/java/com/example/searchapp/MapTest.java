/*
 * Drives the map activity with a place passed as the "map" extra. It checks where the map centres,
 * that one marker is shown, that a tap on the marker toggles a bubble, and that a location fix
 * leads to a route. open() builds the intent and stores the activity and its MapView in fields,
 * which tap() and centre() then read. The route test captures standard output during the
 * navigation click, reads the distance printed there, and compares it with Android's own distance
 * calculation.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;
import com.dradatro.searchapp.R;
import com.example.searchapp.bean.ResoultMapBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The map screen (BaiDuMapActivity) with a place from a result, its bubble and the route. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * The map API works in micro-degrees, so LAT becomes (int) (29.8680 * 1E6) = 29868000 wherever
	 * a GeoPoint is built.
	 */
	private static final double LAT = 29.8680, LNG = 121.5490;
	private static final String ADDRESS = "浙江省宁波市海曙区公园路28号";

	/**
	 * Set by open(); the tests that read these fields call open() first.
	 */
	private BaiDuMapActivity activity;
	private MapView map;

	private void open() {
		ResoultMapBean place = new ResoultMapBean();
		place.setLat(String.valueOf(LAT));
		place.setLng(String.valueOf(LNG));
		place.setAddress(ADDRESS);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiDuMapActivity.class);
		intent.putExtra("map", place);
		activity = Robolectric.buildActivity(BaiDuMapActivity.class, intent).setup().get();
		map = (MapView) activity.findViewById(R.id.bmapsView);
	}

	/**
	 * A down event and an up event at the same pixel make a tap; both events carry time 0 and meta
	 * state 0.
	 */
	private void tap(Point p) {
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	private GeoPoint centre() {
		// Converts the middle pixel of the view back to a geographic point, which is the point the
		// map is centred on.
		return map.getProjection().fromPixels(map.getWidth() / 2, map.getHeight() / 2);
	}

	@Test
	public void placeMarkerBubbleAndRefusedKey() {
		open();
		// Opening the screen shows the authorization-key toast.
		assertTrue(ShadowToast.showedToast("请在BMapApiDemoApp.java文件输入正确的授权Key！"));
		// A tolerance of 100 micro-degrees, 0.0001 degrees, absorbs pixel rounding in fromPixels.
		assertEquals((int) (LAT * 1E6), centre().getLatitudeE6(), 100);
		assertEquals((int) (LNG * 1E6), centre().getLongitudeE6(), 100);
		// Adds up the items of every itemized overlay, so exactly one marker in total must be on
		// the map.
		int markers = 0;
		for (Object o : map.getOverlays()) {
			if (o instanceof ItemizedOverlay) {
				markers += ((ItemizedOverlay<?>) o).size();
			}
		}
		assertEquals(1, markers);

		// The bubble is the parent of the text view, and its visibility is what the taps toggle.
		View bubble = ((View) activity.findViewById(R.id.map_bubbleText).getParent());
		assertEquals(View.GONE, bubble.getVisibility());
		Point marker = map.getProjection().toPixels(new GeoPoint((int) (LAT * 1E6), (int) (LNG * 1E6)), null);
		// Moves the tap point 5 pixels up from the place's projected pixel.
		marker.offset(0, -5);
		tap(marker);
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertEquals(ADDRESS, ((TextView) activity.findViewById(R.id.map_bubbleText)).getText().toString());
		// A second tap on the same spot hides the bubble again.
		tap(marker);
		assertEquals(View.GONE, bubble.getVisibility());

		// No location fix yet: no route, the place stays on the map.
		int overlays = map.getOverlays().size();
		// With no fix, the click shows the no-result toast and adds no overlay.
		activity.findViewById(R.id.map_img_startNavi).performClick();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(overlays, map.getOverlays().size());
	}

	/** Opened without a place: navigation finds nothing. */
	@Test
	public void navigationWithoutAPlaceFindsNothing() {
		// This activity is built with no intent extra, so it holds no place even though a fix is
		// supplied next.
		BaiDuMapActivity bare = Robolectric.buildActivity(BaiDuMapActivity.class).setup().get();
		// AppTesting.fix supplies the current location and city before the click.
		AppTesting.fix(29.8750, 121.5600, "宁波市", null);
		bare.findViewById(R.id.map_img_startNavi).performClick();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void navigationDrawsRouteFromCurrentLocation() {
		open();
		AppTesting.fix(29.8750, 121.5600, "宁波市", null);

		// The distance is only printed, so System.out is swapped for a buffer during the click and
		// restored in finally, even if the click throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			activity.findViewById(R.id.map_img_startNavi).performClick();
		} finally {
			System.setOut(out);
		}
		// The route replaces the place's marker, leaving the RouteOverlay as the only overlay.
		assertEquals(1, map.getOverlays().size());
		assertTrue(map.getOverlays().get(0) instanceof RouteOverlay);
		// The map moves to the route's start, the current location.
		assertEquals(29875000, centre().getLatitudeE6(), 100);
		assertEquals(121560000, centre().getLongitudeE6(), 100);
		// Captures the printed kilometres, which must have exactly three decimals.
		Matcher m = Pattern.compile("距离:(\\d+\\.\\d{3})公里").matcher(printed.toString());
		assertTrue(printed.toString(), m.find());
		float[] metres = new float[1];
		// distanceBetween gives straight-line metres from the fix to the place; the printed
		// kilometres times 1000 must lie within 1% of that figure.
		Location.distanceBetween(29.8750, 121.5600, LAT, LNG, metres);
		assertEquals(metres[0], Double.parseDouble(m.group(1)) * 1000, metres[0] * 0.01);
	}
}
