// Stand-in for the Baidu map SDK's engine listener: network and key-check reports.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
