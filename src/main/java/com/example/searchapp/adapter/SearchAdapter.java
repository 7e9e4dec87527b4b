/*
 * Lists search results, one row per ResoultMapBean, showing the name, address, distance and phone
 * number. Each row has a phone area that opens the dialer and a map link that opens
 * BaiDuMapActivity with that result. The list reference is held directly: the constructor or
 * setResoultMaplist replaces it, and reloadData appends to it. Row views are built fresh on each
 * getView call.
 */
package com.example.searchapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.searchapp.BaiDuMapActivity;
import com.example.searchapp.bean.ResoultMapBean;
import com.dradatro.searchapp.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

	/**
	 * May be null; getCount treats null as an empty list, while getView and reloadData dereference
	 * it.
	 */
	private  List<ResoultMapBean> ResoultMaplist;
	private  Context context;
	
	
	public List<ResoultMapBean> getResoultMaplist() {
		return ResoultMaplist;
	}

	public void setResoultMaplist(List<ResoultMapBean> resoultMaplist) {
		ResoultMaplist = resoultMaplist;
	}


	public SearchAdapter(Context context, List<ResoultMapBean> ResoultMaplist) {
		this.context = context;
		this.ResoultMaplist = ResoultMaplist;

	}

	@Override
	public int getCount() {
		// Returns 0 for both a null list and an empty list, and otherwise returns the list's size.
		return ResoultMaplist != null && ResoultMaplist.size() > 0 ? ResoultMaplist.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new result_item view is inflated on every call and convertView is ignored, so no row
		// is ever recycled.
		View view_map = View.inflate(context, R.layout.result_item, null);
		TextView distance = (TextView) view_map.findViewById(R.id.distance);
		ImageView img = (ImageView) view_map.findViewById(R.id.img);
		TextView name = (TextView) view_map.findViewById(R.id.name);
		TextView tv_address = (TextView) view_map.findViewById(R.id.result_tv_address);
		TextView tv_map = (TextView) view_map.findViewById(R.id.result_tv_map);
		TextView phone = (TextView) view_map.findViewById(R.id.phone);
		LinearLayout make_phone=(LinearLayout) view_map.findViewById(R.id.make_phone);
		ResoultMapBean bean = ResoultMaplist.get(position);
		String telephone=ResoultMaplist.get(position).getTelephone();
		String tv_distance=bean.getDistance();
		// A number is shown only if it is non-null, non-empty and at least five characters long;
		// "1234" or null falls to the placeholder text.
		if(telephone!=null&&!"".equals(telephone)&&telephone.length()>=5){
			phone.setText(telephone);
		}else{
			telephone="暂无电话";
			phone.setText(telephone);
		}
		name.setText(bean.getName());
		// A missing or empty distance shows 0 with the unit suffix, and a value such as "350" gets
		// the suffix appended.
		if(tv_distance!=null&&!"".equals(tv_distance))
		{
			distance.setText(bean.getDistance()+"米");
		}else
		{
			distance.setText("0米");
		}
		
		tv_address.setText(bean.getAddress());
		// 给号码添加点击事件
		make_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//拨打电话操作
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				// The dial number is read from the list again at click time, so a row whose phone
				// fell back to the placeholder dials "tel:" followed by the raw stored value.
				intent.setData(Uri.parse("tel:" + ResoultMaplist.get(position).getTelephone()));  
				context.startActivity(intent);  
			}
		});
		
		
		//tv_map点击进入地图模式
		tv_map.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				//设置标记进入地图模式
				Intent intent=new Intent(context, BaiDuMapActivity.class);
				// The whole bean is passed as the "map" extra, which requires ResoultMapBean to be
				// Serializable or Parcelable. Because the bean is looked up at click time, the
				// current list entry at this index is sent.
				intent.putExtra("map", ResoultMaplist.get(position));
				context.startActivity(intent);
				
			}
		});
		// position is final so that both click listeners can capture it and read it later.
		return view_map;
	}

	/**
	 * Appends to the current list in place, so the list must already be non-null.
	 * notifyDataSetChanged is not called here, so the view refreshes only when something else
	 * triggers it.
	 */
	public void reloadData(List<ResoultMapBean> list) {
		ResoultMaplist.addAll(list);
	}

}
