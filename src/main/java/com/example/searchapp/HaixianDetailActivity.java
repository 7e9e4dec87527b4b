/*
 * Shows the icon of the AppBean passed as the "name" extra and a grid of district names from a
 * fixed array. Tapping any district opens HaixianCompanyActivity without passing which one was
 * tapped, and the back image closes the screen. A delayed task scrolls the page back to its top
 * after creation.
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

public class HaixianDetailActivity extends Activity {
	private MyGridView haixian_gv;
	private ScrollView haixian_sv;
	private ImageView map_img_back;
	private ImageView img;
	private AppBean appbean;
	private String[] districts = new String[] { "海曙区", "江东区", "江北区", "北仑区", "镇海区",
			"觐州区", "余姚区", "慈溪市", "奉化市", "象山县", "宁海县", "其他" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haixian_detail_layout);
		haixian_gv = (MyGridView) findViewById(R.id.haixian_gv);
		haixian_sv = (ScrollView) findViewById(R.id.haixian_sv);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		img = (ImageView) findViewById(R.id.img);
		// This extra must be present, since getIcon is called on it straight away.
		appbean = (AppBean) getIntent().getSerializableExtra("name");
		UtilsTool.imageload(this, img, appbean.getIcon());
		map_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HaixianDetailActivity.this.finish();

			}
		});
		haixian_gv.setAdapter(new adapter());
		// position and id are ignored; every cell opens the same company list.
		haixian_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HaixianDetailActivity.this,
						HaixianCompanyActivity.class);
				startActivity(intent);

			}
		});
		// Deferred by 10 ms so the scroll to the top runs after onCreate has returned and the grid
		// content exists.
		new Handler().postDelayed(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				haixian_sv.pageScroll(ScrollView.FOCUS_UP);

			}
		}, 10);
	}

	private class adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return districts.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A plain TextView with black, centred text is built for each cell; no layout file is
			// used and views are not reused.
			TextView tv = new TextView(HaixianDetailActivity.this);
			tv.setText(districts[position]);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER);
			return tv;
		}
	}
}
