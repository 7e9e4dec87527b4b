// Stand-in for the Baidu map SDK's map screen base: a plain Activity that destroys its BMapManager with itself.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	private BMapManager manager;

	protected abstract boolean isRouteDisplayed();

	public boolean initMapActivity(BMapManager manager) {
		this.manager = manager;
		return true;
	}

	@Override
	protected void onDestroy() {
		if (manager != null) {
			manager.destroy();
		}
		super.onDestroy();
	}
}
