/*
 * Header for a city picker that shows the current city from Const.city above a list of seven fixed
 * popular cities. Tapping a city updates the label, stores it in Const.loacationCity, hands it
 * back to the hosting Activity under "cityName" with result code 20, and finishes that Activity.
 * Because the click handler casts the context, the view only works inside an Activity.
 */
package com.example.searchapp.widet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.searchapp.consts.Const;
import com.dradatro.searchapp.R;

public class CityHeaderView extends LinearLayout {

	private ListView search_city_hot_lv;
	private HotAdapter hotAdapter;
	/**
	 * Backs HotAdapter, so each constructor fills it before init runs, because the adapter reads
	 * its length and entries.
	 */
	private String[] cities;
	private Context context;
	
	public CityHeaderView(Context context) {
		super(context);
		cities=new String[]{"全国","上海","北京","广州","深圳","成都","重庆"};
		this.context=context;
		// Must come after cities and context are assigned, because init inflates with context and
		// binds the adapter that counts cities.
		init();
	}
	
	public CityHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cities=new String[]{"全国","上海","北京","广州","深圳","成都","重庆"};
		this.context=context;
		init();
	}

	private void init() {
		View view=LayoutInflater.from(context).inflate(R.layout.city_header, null);
		hotAdapter=new HotAdapter();
		final TextView location_city=(TextView) view.findViewById(R.id.location_city);
		location_city.setText(Const.city);
		search_city_hot_lv=(ListView) view.findViewById(R.id.search_city_hot_lv);
		search_city_hot_lv.setAdapter(hotAdapter);
		search_city_hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// HotAdapter.getItem returns cities[position], so tapping the third row yields
				// "北京".
				String loacationCity= (String) parent.getItemAtPosition(position);
				location_city.setText(loacationCity);
				Const.loacationCity=loacationCity;
				Intent data=new Intent();
				data.putExtra("cityName", loacationCity);
				((Activity) context).setResult(20,data);
				((Activity) context).finish();
			}
		});
		
		// The inflated header fills the width and takes only the height its content needs.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}
	
	class HotAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return cities.length;
		}

		@Override
		public Object getItem(int position) {
			return cities[position];
		}

		@Override
		public long getItemId(int position) {
			// Row ids equal their positions, since the city list never changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context, R.layout.city_item, null);
			TextView city_lv_item=(TextView) view.findViewById(R.id.city_lv_item);
			city_lv_item.setText(cities[position]);
			
			return view;
		}
		
	}
	
	
}
