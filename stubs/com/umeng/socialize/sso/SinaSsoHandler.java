// Stand-in for the Umeng share SDK's Sina Weibo sign-in handler (share service).
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler {
}
