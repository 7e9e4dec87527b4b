package com.example.searchapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import com.example.searchapp.widet.AppsLoadingDialog;

import dingso.DingSoServer;

/** Shared by the tests and the start command: the stand-in server, waiting for replies, screen texts. */
public final class AppTesting {

	private AppTesting() {
	}

	public static void startServer() {
		DingSoServer.start();
	}

	/** While every request to the stand-in server fails, the loading dialog that the step shows closes again. */
	public static void loadingClosesWhileServerDown(Runnable step) {
		System.setProperty("dingso.down", "true");
		try {
			step.run();
			Dialog loading = ShadowDialog.getLatestDialog();
			if (!(loading instanceof AppsLoadingDialog)) {
				throw new AssertionError("no loading dialog: " + loading);
			}
			await(() -> !loading.isShowing());
		} finally {
			System.clearProperty("dingso.down");
		}
	}

	/** Runs the main looper until the condition holds (network replies arrive on other threads). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets running requests finish for a while, for screens that are only looked at. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of the visible TextViews (buttons included) under a view. */
	public static void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}

	public static String dialogText(Dialog dialog) {
		List<String> out = new java.util.ArrayList<String>();
		texts(dialog.getWindow().getDecorView(), out);
		return String.join(" | ", out);
	}

	/** Reports a network fix as the device would, with AMap's place names in the extras. */
	public static void fix(double lat, double lng, String city, String desc) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(30);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		Bundle extras = new Bundle();
		extras.putString("province", "浙江省");
		extras.putString("city", city);
		extras.putString("citycode", "0574");
		extras.putString("desc", desc);
		l.setExtras(extras);
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
