/*
 * Supplies images for a Gallery, with each item's picture taken by position from a four-entry
 * drawable table. Item views are built directly as ImageViews rather than inflated from a layout.
 * The string data is never read here; only the position selects the image.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dradatro.searchapp.R;

import gxj.zlin.base.RootApdater;

public class PicShowAdapter extends RootApdater<String> {

	public PicShowAdapter(Context context, Gallery listview) {
		super(context, listview);
	}

	/**
	 * Index 0 is pic_01 and indices 1 to 3 are all pic_02.
	 */
	private int[] img_arrs = { R.drawable.pic_01, R.drawable.pic_02,
			R.drawable.pic_02, R.drawable.pic_02 };

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (null == convertView) {
			holder = new Holder();
			// The view is created in code and sized with Gallery.LayoutParams, because it is
			// placed inside a Gallery; WRAP_CONTENT lets each item take the size of its content.
			convertView = new ImageView(context);
			((ImageView)convertView).setScaleType(ImageView.ScaleType.FIT_XY);
			Gallery.LayoutParams param = new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(param);
			// The holder's image is the view itself, so later reuse gets it back from the tag
			// without any lookup.
			holder.img = (ImageView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.img.setBackgroundResource(img_arrs[position]);
		return convertView;
	}

	private class Holder {
		private ImageView img;
	}

}
