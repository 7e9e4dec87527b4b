// Stand-in for the Baidu map SDK's location manager (location device): hands the network fixes of Android's
// LocationManager to Baidu LocationListeners on the main thread.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

public class MapLocationManager {
	private LocationManager manager;
	private Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<LocationListener, android.location.LocationListener>();

	MapLocationManager(Context context) {
		manager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(final LocationListener listener) {
		removeUpdates(listener);
		android.location.LocationListener f = new android.location.LocationListener() {
			public void onLocationChanged(Location location) {
				// A fix already queued when the listener was removed is dropped.
				if (forwarders.get(listener) == this) {
					listener.onLocationChanged(location);
				}
			}
		};
		forwarders.put(listener, f);
		manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, f,
				Looper.getMainLooper());
	}

	public void removeUpdates(LocationListener listener) {
		android.location.LocationListener f = forwarders.remove(listener);
		if (f != null) {
			manager.removeUpdates(f);
		}
	}

	void removeAll() {
		for (LocationListener l : new ArrayList<LocationListener>(forwarders.keySet())) {
			removeUpdates(l);
		}
	}
}
