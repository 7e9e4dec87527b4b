/*
 * Checks how TabHostActivity and HomeMainActivity ask for a location fix and what a fix does. A
 * fix fills Const.city, lat, lng and position, sends a broadcast with action "gps", and makes the
 * home screen show the position, 已定位 and the city. AppTesting.fix delivers a fix with coordinates,
 * a city and a description. The tests then idle the main looper for some seconds and deliver a
 * second fix to see whether asking has stopped. reset() runs before and after every test to clear
 * the static Const fields and interrupt TabHostActivity's inner-class threads.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dradatro.searchapp.R;
import com.example.searchapp.consts.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The location fix every search waits for, reported through Android's LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/**
	 * POSITION is DESC with its spaces removed; that joined form is what Const.position and
	 * main_tv_gps must hold.
	 */
	private static final String DESC = "浙江省 宁波市 鄞州区 天童南路";
	private static final String POSITION = "浙江省宁波市鄞州区天童南路";

	@Before
	@After
	public void reset() {
		Const.isGPSDone = false;
		Const.city = null;
		Const.position = null;
		Const.lat = "";
		Const.lng = "";
		// TabHostActivity's retry thread would post its 30 s check into a later test.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Any thread with a frame from a TabHostActivity inner class (name$...) in its stack
			// is interrupted before it can post its check.
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().startsWith(TabHostActivity.class.getName() + "$")) {
					t.interrupt();
				}
			}
		}
	}

	@Test
	public void retryFixFillsConstAndHomeScreenThenStops() {
		AppTesting.startServer();
		// With no fix at start, the launcher asks whether to locate again; the dialog text is
		// checked below.
		Robolectric.buildActivity(TabHostActivity.class).setup();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertTrue(AppTesting.dialogText(ask).contains("定位未成功,是否重新定位！"));
		// The classes screen is built before the fix so the test can show that a fix arriving
		// later updates a screen that is already open.
		Activity home = Robolectric.buildActivity(ClassesMainActivity.class).setup().get();

		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the posted work that shows the locating dialog after the positive button is
		// pressed.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog locating = ShadowDialog.getLatestDialog();
		assertTrue(locating.isShowing());
		assertFalse(Const.isGPSDone);

		AppTesting.fix(29.87, 121.55, "宁波市", DESC);
		assertTrue(Const.isGPSDone);
		assertFalse(locating.isShowing());
		assertFixShown(home);

		// The request stopped with the first fix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// A fix after the first is ignored: city and position keep the first fix's values.
		AppTesting.fix(30.27, 120.15, "杭州市", "浙江省 杭州市");
		assertEquals("宁波市", Const.city);
		assertEquals(POSITION, Const.position);
	}

	@Test
	public void fixWithoutDescriptionStoresCityAsPositionAndStops() {
		Robolectric.buildActivity(TabHostActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// With no description the city name is stored as the position, and the fix still counts
		// and is broadcast.
		AppTesting.fix(29.87, 121.55, "宁波市", null);
		assertEquals("宁波市", Const.position);
		// Latitude is kept as the text of the double, 29.87 giving "29.87".
		assertEquals("29.87", Const.lat);
		assertTrue(Const.isGPSDone);
		assertTrue(sentGps());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		AppTesting.fix(30.27, 120.15, "杭州市", null);
		assertEquals("宁波市", Const.city);
	}

	/** The 30 s check finds no fix: the retry asks again; a closed launcher stops asking. */
	@Test
	public void retryAfterNoFixAsksAgainAndDestroyStops() throws Exception {
		ActivityController<TabHostActivity> built = Robolectric.buildActivity(TabHostActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Reflection reaches the private handler, so an empty message 0 stands in for the 30 s
		// no-fix check without waiting 30 s.
		Field check = TabHostActivity.class.getDeclaredField("myHandle");
		check.setAccessible(true);
		((Handler) check.get(built.get())).sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppTesting.dialogText(again).contains("定位未成功,是否重新定位！"));
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AppTesting.fix(29.87, 121.55, "宁波市", DESC);
		assertTrue(Const.isGPSDone);

		// Fix state is cleared so that any fix accepted after destroy would show as a non-null
		// Const.city.
		Const.isGPSDone = false;
		Const.city = null;
		built.get().findViewById(R.id.radio_button2).performClick();
		built.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		AppTesting.fix(30.27, 120.15, "杭州市", "浙江省 杭州市");
		// After destroy the later fix is not taken, so Const.city stays null.
		assertNull(Const.city);
	}

	@Test
	public void homeMainAsksItselfWhileShown() {
		AppTesting.startServer();
		// HomeMainActivity shows no retry dialog; it asks for fixes itself as long as it is
		// resumed.
		ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(
				HomeMainActivity.class).setup();
		Activity home = controller.get();

		AppTesting.fix(29.87, 121.55, "宁波市", DESC);
		assertFixShown(home);

		// It keeps asking while shown, and stops on pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		AppTesting.fix(30.27, 120.15, "杭州市", "浙江省 杭州市");
		// Unlike the launcher, this screen takes a later fix, so the city changes to 杭州市.
		assertEquals("杭州市", Const.city);
		controller.pause();
		// After pause the next fix is ignored and the city stays 杭州市.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		AppTesting.fix(29.87, 121.55, "宁波市", DESC);
		assertEquals("杭州市", Const.city);
	}

	/** The fix at the centre fills Const, is broadcast, and the home screen shows it. */
	private static void assertFixShown(Activity home) {
		assertEquals("宁波市", Const.city);
		assertEquals("29.87", Const.lat);
		assertEquals("121.55", Const.lng);
		assertEquals(POSITION, Const.position);
		assertTrue(sentGps());
		assertEquals(POSITION, text(home, R.id.main_tv_gps));
		assertEquals("已定位", text(home, R.id.main_tv_start_sgps));
		assertEquals("宁波市", text(home, R.id.main_city_search));
	}

	private static boolean sentGps() {
		// Any broadcast with action "gps" sent through the application counts.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("gps".equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
