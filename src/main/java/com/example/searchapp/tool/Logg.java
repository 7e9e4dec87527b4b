/*
 * Writes info-level log lines under one fixed tag.
 */
package com.example.searchapp.tool;

import android.util.Log;

public class Logg {
	private static final String TAG = "searchapp";

	public static void showlog(String msg) {
		Log.i(TAG, "" + msg);
	}
}
