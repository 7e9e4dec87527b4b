/*
 * Shows a grid of product pictures, loading each cell's image from the title image of the matching
 * CompanyDetaiProductBean through UtilsTool.imageload. Cells are inflated once and then recycled
 * through a holder kept in the view tag.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.searchapp.bean.CompanyDetaiProductBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.tool.UtilsTool;
import com.dradatro.searchapp.R;

import gxj.zlin.base.RootApdater;

public class CompanyChoiceAdapter extends RootApdater<CompanyDetaiProductBean>{

	public CompanyChoiceAdapter(Context context, GridView listview) {
		super(context, listview);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(null == convertView){
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.company_recomd_item_layout, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.company_recomd_img);
			// The width is half of what remains after taking 30 pixels off the screen width, so a
			// 1080-pixel screen gives (1080-30)/2 = 525; the height is fixed at 200. This is set
			// only at inflation, so recycled cells keep the same size.
			RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams((Const.screenWidth-30)/2, 200);
			holder.img.setLayoutParams(param);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();								
		}
		
		// The image is reloaded on every bind, so a recycled cell shows the current item's picture
		// rather than the one it held before.
		UtilsTool.imageload(context, holder.img, getDatas().get(position).getTitleImage());
		return convertView;
	}

	private class Holder {
		private ImageView img;
	}
}
