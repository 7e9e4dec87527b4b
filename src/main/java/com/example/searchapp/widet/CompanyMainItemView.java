/*
 * One page of a product grid, showing up to four products from Const.product. The page index picks
 * the slice from position*4 to position*4+3, and tapping a cell opens CompanyProductDetailActivity
 * with an empty "from" extra and the product's overall index. init always reads Const.product and
 * replaces the list given to the constructor. When that list is null, no grid is added and a toast
 * is shown instead.
 */
package com.example.searchapp.widet;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.searchapp.CompanyProductDetailActivity;
import com.example.searchapp.adapter.CompanyChoiceAdapter;
import com.example.searchapp.bean.CompanyDetaiProductBean;
import com.example.searchapp.consts.Const;
import com.dradatro.searchapp.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyMainItemView extends LinearLayout {

	private Context context;
	private int position;
	private List<CompanyDetaiProductBean> list_son;
	private List<CompanyDetaiProductBean> list;
	private int widthPixels;
	private int heightPixels;

	/**
	 * position is the zero-based page number that selects which four products this view shows.
	 */
	public CompanyMainItemView(Context context, int position,List<CompanyDetaiProductBean> list) {
		super(context);
		this.context=context;
		this.position=position;
		this.list=list;
		init();
	}

	/**
	 * Leaves position at 0, so this view shows the first four products.
	 */
	public CompanyMainItemView(Context context) {
		super(context);
		this.context=context;
		init();
	}

	public CompanyMainItemView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}
	
	private void init(){
		View view=LayoutInflater.from(context).inflate(R.layout.company_recomd_2_layout, null);
		GridView grid_recommend=(GridView) view.findViewById(R.id.main_item_grid_recommend);
		// The adapter is built with the grid it fills, and setDatas below supplies its rows.
		final CompanyChoiceAdapter adapter_recommd=new CompanyChoiceAdapter(context,grid_recommend);
		
		list=Const.product;
		if(list!=null){
			// collect the four products shown on this page
			list_son=new ArrayList<CompanyDetaiProductBean>();
			for (int i = 0; i < list.size(); i++) {
				// Page 0 takes indices 0 to 3, the same slice the general rule gives for position
				// 0.
				if(position==0){
					if(i<4){
						list_son.add(list.get(i));
					}
				}else{
					// For position 2 this keeps indices 8 to 11, and fewer when the list ends
					// earlier.
					if(i>=position*4&&i<(position+1)*4){
						list_son.add(list.get(i));
					}
				}
			}
			
			grid_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position2, long id) {
					Intent intent=new Intent(context,CompanyProductDetailActivity.class);
					intent.putExtra("from", "");
					// The detail screen receives position*4+position2, so page 1, cell 3 sends 7.
					intent.putExtra("index",position*4+position2);
					context.startActivity(intent);
				}
			});
			
			adapter_recommd.setDatas(list_son);

			LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView(view, params);
		}else{
			// Shown instead of the grid when Const.product is null; an empty but non-null list
			// still adds an empty grid.
			Toast.makeText(context, "没有产品图片", Toast.LENGTH_SHORT).show();
		}
		
	}

}
