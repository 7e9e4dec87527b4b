// Stand-in for the Umeng share SDK's WeChat handler (share service): the WeChat app id and whether it posts to the
// friends' circle. The system chooser reaches WeChat like any other app.
package com.umeng.socialize.controller;

public class UMWXHandler {
	public static String WX_APPID;

	private boolean toCircle;

	public UMWXHandler setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
		return this;
	}
}
