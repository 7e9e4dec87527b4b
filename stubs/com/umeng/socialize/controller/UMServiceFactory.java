// Stand-in for the Umeng share SDK's factory (share service): one UMSocialService a name.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import com.umeng.socialize.media.UMImage;

public class UMServiceFactory {
	private static Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String name, RequestType type) {
		UMSocialService service = services.get(name);
		if (service == null) {
			service = new UMSocialService();
			services.put(name, service);
		}
		return service;
	}

	/** Hands the text (and the picture, if any) to every share service. */
	public static void shareTo(Context context, String content, UMImage image) {
		for (UMSocialService service : services.values()) {
			service.setShareContent(content);
			if (image != null) {
				service.setShareMedia(image);
			}
		}
	}

	public static UMWXHandler getUMWXHandler(Context context) {
		return new UMWXHandler();
	}
}
