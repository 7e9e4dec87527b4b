/*
 * Fills a second home grid of captioned icons, taking caption n from the string data and icon n
 * from an eight-entry table of *_home drawables. A cell layout is inflated only for a new view,
 * and its caption and image views are kept in a holder set as the tag. Both views are rebound on
 * each call.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.searchapp.R;

import gxj.zlin.base.RootApdater;

public class MainChoiceAdapterHome2 extends RootApdater<String> {

	public MainChoiceAdapterHome2(Context context, GridView listview) {
		super(context, listview);
	}

	/**
	 * The index equals the grid position: index 0 is icon_ticket_home and index 7 is
	 * icon_train_home, so the caption list must be ordered the same way.
	 */
	private int[] img_arrs = { 
			R.drawable.icon_ticket_home, R.drawable.icon_oil_home,
			R.drawable.icon_hos_home, R.drawable.icon_bank_home,
			R.drawable.icon_lease_home, R.drawable.icon_clothing_home,
			R.drawable.icon_education_home, R.drawable.icon_train_home};

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (null == convertView) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.activity_main_item_1_layout, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.main_item_grid_1_img);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.main_item_grid_1_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Setting the text and the background on every call overwrites whatever a recycled cell
		// showed for its earlier position.
		holder.tv_content.setText(getDatas().get(position));
		holder.img.setBackgroundResource(img_arrs[position]);
		return convertView;
	}

	private class Holder {
		private TextView tv_content;
		private ImageView img;
	}

}
