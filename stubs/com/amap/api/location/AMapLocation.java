// Stand-in for the AMap location SDK's fix: an Android Location whose place names come from
// its extras ("province", "city", "district", "citycode", "adcode"; "desc" is read by callers).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}

	private String extra(String key) {
		return getExtras() == null ? null : getExtras().getString(key);
	}

	public String getProvince() {
		return extra("province");
	}

	public String getCity() {
		return extra("city");
	}

	public String getDistrict() {
		return extra("district");
	}

	public String getCityCode() {
		return extra("citycode");
	}

	public String getAdCode() {
		return extra("adcode");
	}
}
