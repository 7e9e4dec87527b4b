/*
 * Shows a fixed layout with no data of its own; its one behaviour is the back image, which
 * finishes the activity.
 */
package com.example.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dradatro.searchapp.R;

/**
 * The KTV page of one district, opened from City_KTVDetailActivity.
 */
public class Recommend_KTVDetailActivity extends Activity {

	private ImageView map_img_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, which only searches the inflated content.
		setContentView(R.layout.recommend_ktv_detail_layout);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
