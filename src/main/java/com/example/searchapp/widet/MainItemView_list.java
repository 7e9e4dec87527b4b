/*
 * List version of MainItemView that shows every given MainAppContentBean in a ListView instead of
 * a four-item page. A tap builds an AppBean from the row's title and icon, shows a progress
 * dialog, and posts a CompanyDetailParser request for that title. A CompanyDetailBean reply opens
 * ResoultDetailActivity with the bean and position "2". The context must be an Activity, because
 * the request call casts it.
 */
package com.example.searchapp.widet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.searchapp.ResoultDetailActivity;
import com.example.searchapp.adapter.Recommend_list_main_adapter;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.CompanyDetailBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.CompanyDetailParser;
import com.example.searchapp.network.Network;
import com.dradatro.searchapp.R;

import java.util.ArrayList;
import java.util.List;

public class MainItemView_list extends LinearLayout {

	private Context context;
	private List<MainAppContentBean> list_son;
	private List<MainAppContentBean> list;

	private MyProgressDialog dialog;
	private AppBean bean;

	/**
	 * The position argument is not stored; every entry in the list is shown.
	 */
	public MainItemView_list(Context context, int position,List<MainAppContentBean> list) {
		super(context);
		this.context=context;
		this.list=list;
		init();
	}

	/**
	 * list stays null here, so the list view starts empty.
	 */
	public MainItemView_list(Context context,  AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	
	private void init(){
		View view=LayoutInflater.from(context).inflate(R.layout.listview_main_recomd_2_layout, null);
		ListView list_recommend=(ListView) view.findViewById(R.id.main_item_grid_recommend);
		final Recommend_list_main_adapter adapter_recommd=new Recommend_list_main_adapter(context,list_recommend);
		// Holds the given entries, in their order, and is handed to the adapter as the row data.
		list_son=new ArrayList<MainAppContentBean>();
		if (list != null) {
			list_son.addAll(list);
		}
		list_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bean = new AppBean();
				bean.setName(list_son.get(position).getTitle());
				bean.setIcon(list_son.get(position).getIcon());
				// list_son copies list in the same order, so list.get(position) is the tapped
				// row's item; the title becomes the request id.
				net2Detail(list.get(position).getTitle(),bean.getDs());
			}
		});
		
		adapter_recommd.setDatas(list_son);

		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, params);
		
	}
	
	
	private void net2Detail(String idStr,String ds){
		// Each tap replaces the dialog field, so the callback closes the dialog of the latest tap.
		dialog = new MyProgressDialog(context, "正在加载中...");
		dialog.showProgressDialog();
		CompanyDetailParser parsar = new CompanyDetailParser(idStr, ds);
		// The context is cast to Activity for the request, so this view must be hosted by one.
		Network.httppost((Activity) context, parsar, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {
				// Every response closes the dialog, a null one included.
				dialog.closeProgressDialog();
				if (response != null) {
					if (response instanceof CompanyDetailBean) {
						Intent intent = new Intent(context, ResoultDetailActivity.class);
						// Passes the AppBean built at tap time, not the parsed CompanyDetailBean.
						intent.putExtra("name", bean);
						intent.putExtra("position", "2");
						context.startActivity(intent);
					}
				}
			}
		});
	
	}

}
