// Stand-in for the Baidu map SDK's engine manager. The key check of init stays in force: with no licence server to
// ask, every key is refused (ERROR_PERMISSION_DENIED). Locations come from MapLocationManager.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private MapLocationManager locations;

	public BMapManager(Context context) {
		locations = new MapLocationManager(context);
	}

	public boolean init(String key, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(MKEvent.ERROR_PERMISSION_DENIED);
		}
		return false;
	}

	/** There is no engine thread to start or stop. */
	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
		locations.removeAll();
	}

	public MapLocationManager getLocationManager() {
		return locations;
	}
}
