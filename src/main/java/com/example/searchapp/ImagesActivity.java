/*
 * Shows the shared image list held in Const.image as a two-column style grid of pictures with
 * captions, and opens a detail screen for the tapped entry. The grid's Adapter reads Const.image
 * directly on every count and row request, so that list must be filled before this screen opens
 * and must not shrink while it is shown. A tap passes only the position to the detail screen,
 * which is expected to look the entry up in the same list.
 */
package com.example.searchapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.searchapp.consts.Const;
import com.example.searchapp.tool.UtilsTool;
import com.dradatro.searchapp.R;

public class ImagesActivity extends Activity {

	private ImageView map_img_back;
	private GridView image_gridview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		image_gridview = (GridView) findViewById(R.id.image_gridview);
		image_gridview.setAdapter(new Adapter());
		image_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The detail screen receives a source tag plus the grid position, not the item
				// itself, so the position must still index the same entry in Const.image.
				Intent intent = new Intent(ImagesActivity.this,
						CompanyProductDetailActivity.class);
				intent.putExtra("from", "ImagesActivity");
				intent.putExtra("index", position);
				startActivity(intent);

			}
		});
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * Each row shows Const.image.get(position), so every position from 0 to size minus one must be
	 * valid in that list.
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Const.image.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Rows are recycled: a fresh view is inflated and its child views cached in a Holder
			// only when the grid offers no reusable view; otherwise the cached Holder is read back
			// from the tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(ImagesActivity.this,
						R.layout.gridview_item, null);
				holder.gridview_img = (ImageView) convertView
						.findViewById(R.id.gridview_img);
				// Sizing is applied only at inflation time, since recycled views keep it; for
				// example screenWidth 1080 and screenHeigth 1920 give a 517 by 384 pixel image.
				holder.gridview_img
						.setLayoutParams(new LinearLayout.LayoutParams(
								(Const.screenWidth - 45) / 2,
								Const.screenHeigth / 5));
				holder.gridview_tv = (TextView) convertView
						.findViewById(R.id.gridview_tv);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Text and image are set on every call, including reused views, so a recycled row
			// never keeps the previous entry's content.
			holder.gridview_tv.setText(Const.image.get(position).getContent());
			UtilsTool.imageload(ImagesActivity.this, holder.gridview_img,
					Const.image.get(position).getUrl());
			return convertView;
		}

	}

	class Holder {
		ImageView gridview_img;
		TextView gridview_tv;
	}
}
