/*
 * Backs a four-row radius menu where each row is labelled 附近, then a distance, then 米, while
 * getItem hands back the bare number text.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradatro.searchapp.R;

/**
 * The radius menu: row i is radii[i] of the result screens (500, 1000, 2000, 5000 metres).
 */
public class MainPopAdapter extends BaseAdapter {
	/**
	 * Row order is fixed here, so position 1 always means "1000".
	 */
	private static final String[] RADII = { "500", "1000", "2000", "5000" };
	private LayoutInflater inflater;

	public MainPopAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return RADII.length;
	}

	@Override
	public Object getItem(int position) {
		return RADII[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and its text is still set below, since it may hold
		// another row's label.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.pop_item, null);
		}
		((TextView) convertView.findViewById(R.id.item_tv)).setText("附近" + RADII[position] + "米");
		return convertView;
	}

}
