/*
 * Lists a fixed array of company names in a ListView, one row per entry, and closes when the back
 * image is tapped.
 */
package com.example.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.searchapp.R;

public class HaixianCompanyActivity extends Activity{
	private ListView haixian_lv;
	/**
	 * Entries repeat in places and each repeat is shown as its own row.
	 */
	private String[] companies={"宁波达升物流有限责任公司","上海旺达国际有限公司","中海船务代理有限公司","宁波达升物流有限责任公司","上海旺达国际有限公司","北京宏达有限公司","山东物流有限责任公司","福建旺达国际有限公司","深圳船务代理有限公司",};
	private ImageView map_img_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haixian_company);
		haixian_lv = (ListView) findViewById(R.id.haixian_lv);
		haixian_lv.setAdapter(new adapter());
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HaixianCompanyActivity.this.finish();
				
			}
		});
	}
	/**
	 * 适配器
	 */
	private class adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return companies.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the name stored there.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView.
			View view = View.inflate(HaixianCompanyActivity.this, R.layout.haixian_lv_item, null);
			TextView haixian_item_tv = (TextView) view.findViewById(R.id.haixian_item_tv);
			haixian_item_tv.setText(companies[position]);
			return view;
		}
		
	}
}
