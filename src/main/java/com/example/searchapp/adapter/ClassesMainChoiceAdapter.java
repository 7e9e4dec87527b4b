/*
 * Fills a grid of category cells, each pairing a caption string from the adapter's data list with
 * the drawable at the same position in a fixed icon table. getExView inflates a cell layout only
 * when no recycled view is offered and keeps its two child views in a holder stored as the view's
 * tag. Every call, whether the view is new or recycled, rebinds the caption and the icon by
 * position, so the data list must be given in the same order as the icon table.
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

public class ClassesMainChoiceAdapter extends RootApdater<String>{

	public ClassesMainChoiceAdapter(Context context, GridView listview) {
		super(context, listview);
	}
	
	/**
	 * The table has twenty icons, so the index equals the grid position: position 0 shows
	 * main_icon_food and position 19 shows icon_ktv beside the caption at that position.
	 */
	private int[] img_arrs={R.drawable.main_icon_food,R.drawable.icon_coffee,R.drawable.icon_mar,R.drawable.main_icon_hot,R.drawable.icon_mask
			,R.drawable.icon_tourism,R.drawable.icon_ticket,R.drawable.icon_oil,R.drawable.icon_hos,R.drawable.icon_bank,R.drawable.icon_lease
			,R.drawable.icon_clothing,R.drawable.icon_education,R.drawable.icon_train,R.drawable.icon_mic,R.drawable.icon_hotel,R.drawable.icon_spot
			,R.drawable.icon_teamshop,R.drawable.icon_youhui,R.drawable.icon_ktv};
	
	

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		// A null convertView means there is no view to reuse, so the layout is inflated and
		// searched with findViewById once; later reuse reads the holder from the tag instead.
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
		holder.tv_content.setText(getDatas().get(position));
		holder.img.setBackgroundResource(img_arrs[position]);
		return convertView;
	}

	private class Holder {
		private TextView tv_content;
		private ImageView img;
	}
	
}
