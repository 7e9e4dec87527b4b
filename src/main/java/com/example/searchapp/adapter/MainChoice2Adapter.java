/*
 * Fills a grid of captioned icons in which caption n comes from the adapter's string data and icon
 * n comes from a fixed ten-entry drawable table. A new cell layout is inflated and its caption and
 * image views are cached in a holder tag. Each call, including calls with a recycled view, rebinds
 * both views by position.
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

public class MainChoice2Adapter extends RootApdater<String>{

	public MainChoice2Adapter(Context context, GridView listview) {
		super(context, listview);
	}
	
	/**
	 * The index equals the grid position: position 0 shows icon_bank and position 9 shows
	 * icon_youhui, so the caption strings must follow this same order.
	 */
	private int[] img_arrs={R.drawable.icon_bank,R.drawable.icon_lease,R.drawable.icon_clothing,R.drawable.icon_education
					,R.drawable.icon_train,R.drawable.icon_mic,R.drawable.icon_hotel,R.drawable.icon_spot
					,R.drawable.icon_teamshop,R.drawable.icon_youhui};
	
	

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(null == convertView){
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.activity_main_item_1_layout, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.main_item_grid_1_img);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.main_item_grid_1_tv);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();								
		}
		// Both views are set again on reuse, because a recycled cell still holds another
		// position's text and icon.
		holder.tv_content.setText(getDatas().get(position));
		holder.img.setBackgroundResource(img_arrs[position]);
		return convertView;
	}

	private class Holder {
		private TextView tv_content;
		private ImageView img;
	}
	
}
