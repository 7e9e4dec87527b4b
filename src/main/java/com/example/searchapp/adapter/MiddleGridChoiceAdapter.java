/*
 * Fills a grid with text cells, each showing the string at the same position in the data list held
 * by the RootApdater base.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dradatro.searchapp.R;

import gxj.zlin.base.RootApdater;

/**
 * One label per cell, for the sub-category grids (food, hotel, fun).
 */
public class MiddleGridChoiceAdapter extends RootApdater<String> {

	public MiddleGridChoiceAdapter(Context context, GridView gridview) {
		super(context, gridview);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// Cells are inflated only when none is handed in for reuse.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.activity_main_item_2_layout, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.main_item_grid_2_tv);
		// Set on every call, because a reused cell still shows its previous string.
		tv.setText(getDatas().get(position));
		return convertView;
	}

}
