// Stand-in for the AMap location SDK's manager (location device): asks Android's
// LocationManager of the application ("lbs" is the network provider) and hands each fix to
// the listener as an AMapLocation on the main thread.
package com.amap.api.location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationManagerProxy {
	/** One Android registration per listener, whichever proxy made it. */
	private static Map<AMapLocationListener, Forwarder> registered = new HashMap<AMapLocationListener, Forwarder>();

	private LocationManager manager;
	private List<AMapLocationListener> mine = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** Only network fixes are used, so there is no GPS to switch. */
	public void setGpsEnable(boolean enable) {
	}

	public void requestLocationUpdates(String provider, long minTime,
			float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		if ("lbs".equals(provider)) {
			provider = LocationManager.NETWORK_PROVIDER;
		}
		Forwarder f = new Forwarder(listener);
		registered.put(listener, f);
		mine.add(listener);
		manager.requestLocationUpdates(provider, minTime, minDistance, f,
				Looper.getMainLooper());
	}

	public void removeUpdates(AMapLocationListener listener) {
		Forwarder f = registered.remove(listener);
		if (f != null) {
			f.listener = null;
			manager.removeUpdates(f);
		}
		mine.remove(listener);
	}

	public void destory() {
		for (AMapLocationListener l : new ArrayList<AMapLocationListener>(mine)) {
			removeUpdates(l);
		}
	}

	private static class Forwarder implements LocationListener {
		AMapLocationListener listener;

		Forwarder(AMapLocationListener listener) {
			this.listener = listener;
		}

		public void onLocationChanged(Location location) {
			if (listener != null) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			if (listener != null) {
				listener.onStatusChanged(provider, status, extras);
			}
		}

		public void onProviderEnabled(String provider) {
			if (listener != null) {
				listener.onProviderEnabled(provider);
			}
		}

		public void onProviderDisabled(String provider) {
			if (listener != null) {
				listener.onProviderDisabled(provider);
			}
		}
	}
}
