// Stand-in for the Baidu map SDK's error codes.
package com.baidu.mapapi;

public class MKEvent {
	public static final int ERROR_RESULT_NOT_FOUND = 1;
	public static final int ERROR_PERMISSION_DENIED = 2;
}
