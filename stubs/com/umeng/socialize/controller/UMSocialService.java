// Stand-in for the Umeng share SDK's share controller (share service): keeps the share content; openShare hands the
// text to Android's ACTION_SEND chooser.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dradatro.searchapp.R;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private String content;
	private UMImage media;
	private Config config = new Config();

	UMSocialService() {
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public Config getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send,
				activity.getString(R.string.share_select)));
	}

	/** The platforms the share may go to. */
	public static class Config {
		private UMSsoHandler sinaSsoHandler;

		public void setSinaSsoHandler(UMSsoHandler handler) {
			sinaSsoHandler = handler;
		}

		public UMSsoHandler getSinaSsoHandler() {
			return sinaSsoHandler;
		}

		/** Every app that takes ACTION_SEND is in the chooser already. */
		public void supportWXPlatform(Context context) {
		}

		public void supportWXPlatform(Context context, UMWXHandler handler) {
		}
	}
}
