// Stand-in for the Umeng share SDK's sign-in handler (share service): there is no sign-in, so an answer is ignored.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
