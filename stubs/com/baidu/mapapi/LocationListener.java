// Stand-in for the Baidu map SDK's location listener (location device).
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
