/*
 * Backs one page of a category grid from two parallel arrays, showing names[i] as the cell text
 * and icons[i] as the image's background resource; getItem returns only the name.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.searchapp.R;

/**
 * One page of the category pager: names[i] with icons[i] per cell.
 */
public class viewpagerMainChoiceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] names;
	private int[] icons;

	/**
	 * The arrays are kept by reference and must line up: icons needs at least as many entries as
	 * names, or getView throws on the missing index.
	 */
	public viewpagerMainChoiceAdapter(Context context, String[] names, int[] icons) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing cell is inflated; both the text and the image are reset below for reused
		// ones.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.activity_main_item_1_layout, null);
		}
		((TextView) convertView.findViewById(R.id.main_item_grid_1_tv)).setText(names[position]);
		((ImageView) convertView.findViewById(R.id.main_item_grid_1_img))
				.setBackgroundResource(icons[position]);
		return convertView;
	}

}
