/*
 * Shows an entry's icon above a grid of fixed region names inside a scroll view. The entry arrives
 * as a serialized AppBean under the intent extra "name", so callers must supply it: without it
 * appbean is null and reading its icon throws. Only the third grid cell is clickable and opens
 * City_KTVDetailActivity. After setup, a short delayed post scrolls the view back to the top.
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

import com.example.searchapp.bean.AppBean;
import com.example.searchapp.tool.UtilsTool;
import com.example.searchapp.widet.MyGridView;
import com.dradatro.searchapp.R;

public class KTVDetailActivity extends Activity {

	private ImageView map_img_back;
	private ScrollView haixian_sv;
	private MyGridView ktv_gv;
	/**
	 * Drives the grid contents directly; the array order decides which cell is position 2.
	 */
	private String[] regions = { "北京", "上海", "广州", "深圳", "山东", "河北", "济南", "陕西",
			"合肥", "成都", "南京", "重庆", "山西", "河南", "济南", "福建", "贵州", "甘肃" };
	private ImageView img;
	private AppBean appbean;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktv_detail_layout);
		ktv_gv = (MyGridView) findViewById(R.id.ktv_gv);
		haixian_sv = (ScrollView) findViewById(R.id.haixian_sv);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		img = (ImageView) findViewById(R.id.img);
		appbean = (AppBean) getIntent().getSerializableExtra("name");
		UtilsTool.imageload(KTVDetailActivity.this, img, appbean.getIcon());
		map_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		ktv_gv.setAdapter(new adapter());
		ktv_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
                 // Only position 2, the third name in regions, leads anywhere; taps on every other
                 // cell are ignored and no region value is passed along.
                 if (position == 2) {
					Intent intent = new Intent(KTVDetailActivity.this,City_KTVDetailActivity.class);
					startActivity(intent);
				}
				
			}
		});
		// Posting with a 10 ms delay makes the scroll run after onCreate returns, so it acts on
		// the laid-out content rather than before the grid has filled the scroll view.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				haixian_sv.pageScroll(ScrollView.FOCUS_UP);// 游标移到顶层的关键代码

			}
		}, 10);

	}

	private class adapter extends BaseAdapter {

		@Override
		public int getCount() {

			return regions.length;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * A new TextView is built on every call and convertView is ignored, so nothing is
		 * recycled; this holds for a list of this fixed size.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView tv = new TextView(KTVDetailActivity.this);
			tv.setText(regions[position]);
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(15);
			tv.setGravity(Gravity.CENTER);
			return tv;
		}

	}
}
