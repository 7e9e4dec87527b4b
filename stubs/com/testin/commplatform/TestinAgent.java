// Stand-in for the Testin crash-report service: reports nothing.
package com.testin.commplatform;

import android.content.Context;

public class TestinAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
