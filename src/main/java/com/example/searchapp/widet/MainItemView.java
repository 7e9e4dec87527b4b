/*
 * One page of a home-screen grid showing up to four MainAppContentBean items from the given list.
 * Tapping a cell fills an AppBean with the item's title and icon, shows a progress dialog, and
 * posts a CompanyDetailParser request keyed by that title through Network.httppost. When the reply
 * is a CompanyDetailBean, ResoultDetailActivity opens with the bean under "name" and "2" under
 * "position". The context must be an Activity, because the request call casts it.
 */
package com.example.searchapp.widet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.searchapp.ResoultDetailActivity;
import com.example.searchapp.adapter.RecommedChoiceAdapter;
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

public class MainItemView extends LinearLayout {

	private Context context;
	private int position;
	private List<MainAppContentBean> list_son;
	private List<MainAppContentBean> list;
	private MyProgressDialog dialog;
	private AppBean bean;

	/**
	 * position is the zero-based page number, and list is the full item list the page is sliced
	 * from.
	 */
	public MainItemView(Context context, int position,List<MainAppContentBean> list) {
		super(context);
		this.context=context;
		this.position=position;
		this.list=list;
		init();
	}

	public MainItemView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	
	private void init(){
		View view=LayoutInflater.from(context).inflate(R.layout.main_recomd_2_layout, null);
		GridView grid_recommend=(GridView) view.findViewById(R.id.main_item_grid_recommend);
		final RecommedChoiceAdapter adapter_recommd=new RecommedChoiceAdapter(context,grid_recommend);
		// collect the four items shown on this page (none when inflated from a layout, without a list)
		list_son=new ArrayList<MainAppContentBean>();
		for (int i = 0; list != null && i < list.size(); i++) {
			if(position==0){
				if(i<4){
					list_son.add(list.get(i));
				}
			}else{
				// Example: position 1 keeps indices 4 to 7.
				if(i>=position*4&&i<(position+1)*4){
					list_son.add(list.get(i));
				}
			}
			
		}
		grid_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position2, long id) {
				bean = new AppBean();
				// list_son is indexed by the tapped cell, so it holds the item the grid shows
				// there.
				bean.setName(list_son.get(position2).getTitle());
				bean.setIcon(list_son.get(position2).getIcon());
				// position*4+position2 points into the full list at the same item as
				// list_son.get(position2): page 1, cell 2 reads list index 6. ds is read from the
				// new AppBean, on which only the name and icon were set.
				net2Detail(list.get(position*4+position2).getTitle(),bean.getDs());
			}
		});
		
		adapter_recommd.setDatas(list_son);

		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, params);
		
	}
	
	
	private void net2Detail(String idStr,String ds){
		// Each tap makes a new dialog and stores it in the field, so the callback closes the
		// dialog of the most recent tap.
		dialog = new MyProgressDialog(context, "正在加载中...");
		dialog.showProgressDialog();
		CompanyDetailParser parsar = new CompanyDetailParser(idStr, ds);
		Network.httppost((Activity) context, parsar, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {
				// Every response closes the dialog, a null one included, even when no screen is
				// opened.
				dialog.closeProgressDialog();
				if (response != null) {
					if (response instanceof CompanyDetailBean) {
						Intent intent = new Intent(context, ResoultDetailActivity.class);
						// The AppBean built at tap time is passed on, not the parsed response.
						intent.putExtra("name", bean);
						intent.putExtra("position", "2");
						context.startActivity(intent);
					}
				}
			}
		});
	
	}

}
