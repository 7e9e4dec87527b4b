/*
 * Shows a fixed grid of district names inside a scroll view. Tapping any cell opens
 * Recommend_KTVDetailActivity, and the back image closes the screen. The adapter serves the
 * districts array directly. A short delayed post scrolls the view up once the screen is laid out.
 */
package com.example.searchapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.searchapp.widet.MyGridView;
import com.dradatro.searchapp.R;

public class City_KTVDetailActivity extends Activity {
	private MyGridView ktv_gv;
	private ImageView map_img_back;
	private String[] districts = { "天河区", "越秀区", "珠海区", "花都区", "番禺区", "白云区", "荔湾区", "萝岗区", "黄埔区", "南沙区", "增城市", "从化市" };
	private ScrollView haixian_sv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_ktv_detail_layout);
		ktv_gv = (MyGridView) findViewById(R.id.ktv_gv);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		haixian_sv = (ScrollView) findViewById(R.id.haixian_sv);

		ktv_gv.setAdapter(new adapter());
		ktv_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is not put into the Intent, so every cell opens the same
				// screen with no extras.
				Intent intent = new Intent(City_KTVDetailActivity.this, Recommend_KTVDetailActivity.class);
				startActivity(intent);
			}
		});

		// 将ScrollView滚动到顶部
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This runs after a 10 ms delay, once layout has had its turn after onCreate.
				// pageScroll with FOCUS_UP moves the view up by one page.
				haixian_sv.pageScroll(ScrollView.FOCUS_UP);
			}

		}, 10);
	}

	private class adapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The grid always has exactly as many cells as the array, which is twelve.
			return districts.length;
		}

		@Override
		public Object getItem(int position) {
			// The item is just the position; the click handler never reads it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built on every call and convertView is ignored. Each cell shows
			// districts[position] as centred black text at size 15 sp.
			TextView tv = new TextView(City_KTVDetailActivity.this);
			tv.setText(districts[position]);
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER);
			return tv;
		}

	}
}
