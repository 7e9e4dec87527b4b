/*
 * Shows a web page in an embedded view, taking its address from the launching intent's "url"
 * extra, with a back image that closes the screen.
 */
package com.example.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dradatro.searchapp.R;

/**
 * Shows the page named by the "url" extra.
 */
public class LotteryActivity extends Activity {

	private WebView lottery_web;
	private ImageView map_img_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_layout);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		lottery_web = (WebView) findViewById(R.id.lottery_web);
		// Script is turned on so that pages which build their content in JavaScript still render.
		lottery_web.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in a browser.
		lottery_web.setWebViewClient(new WebViewClient());
		// The extra is read only here, so showing another page needs a new launch of this screen.
		lottery_web.loadUrl(getIntent().getStringExtra("url"));
	}
}
