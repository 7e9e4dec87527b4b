/*
 * Shows recommendation rows in a ListView, reusing the same item layout and view ids as the
 * recommendation grid. Each row binds the title, intro and icon of the MainAppContentBean at its
 * position, with the icon loaded through UtilsTool.imageload. Rows are inflated once and then
 * recycled through a holder kept in the view tag.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.tool.UtilsTool;
import com.dradatro.searchapp.R;

import gxj.zlin.base.RootApdater;

public class Recommend_list_main_adapter extends RootApdater<MainAppContentBean>{

	public Recommend_list_main_adapter(Context context, ListView listview) {
		super(context, listview);
	}


	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(null == convertView){
			holder = new Holder();
			// The item layout is shared with the grid adapter, so its ids are the main_grid_recomd
			// ones even though this adapter serves a list.
			convertView = inflater.inflate(
					R.layout.activity_main_recomd_item_layout, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.main_grid_recomd_img);
			holder.tv_title=(TextView)convertView.findViewById(R.id.main_grid_recomd_tv_title);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.main_grid_recomd_tv_content);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();								
		}
		
		// Every field is rebound from the bean at this position, because a recycled row may still
		// show an earlier item.
		holder.tv_title.setText(getDatas().get(position).getTitle());
		holder.tv_content.setText(getDatas().get(position).getIntro());
		
		// Called on every bind, so a reused row's image is replaced by this position's icon.
		UtilsTool.imageload(context, holder.img, getDatas().get(position).getIcon());
		return convertView;
	}

	private class Holder {
		private ImageView img;
		private TextView tv_title;
		private TextView tv_content;
	}
	
}
