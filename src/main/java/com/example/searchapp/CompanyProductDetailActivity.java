/*
 * Shows full-screen images in a ViewPager, taken either from Const.image when the "from" extra is
 * non-empty or from the title images of Const.product when it is empty or absent. It relies on
 * those static lists having been filled earlier, which CompanyDetailActivity does, and opens at
 * the position given by the "index" extra. initData must run before init because setCurrentItem
 * reads index.
 */
package com.example.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.searchapp.consts.Const;
import com.example.searchapp.tool.UtilsTool;
import com.dradatro.searchapp.R;

public class CompanyProductDetailActivity extends Activity {
	private ImageView map_img_back;
	private TextView top_text;
	private LinearLayout down;
	private ViewPager viewPager;
	private TextView firstNum;
	private TextView lastNum;
	/**
	 * Set from the "index" extra with a default of 0, and unboxed when passed to setCurrentItem.
	 */
	private Integer index;
	private String from;
	private Mypageradapter mypageradapter;
	/**
	 * Assigned in onCreate before init, since the pager adapter inflates every page with it.
	 */
	private LayoutInflater inflater = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product);
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("图片详情");
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		inflater = getLayoutInflater();
		initData();
		init();
	}
	private void init() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		mypageradapter = new Mypageradapter();
		viewPager.setAdapter(mypageradapter);
		viewPager.setCurrentItem(index);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	private void initData() {

		index = getIntent().getIntExtra("index", 0);
		//一个类的图片名字
		from = getIntent().getStringExtra("from");
	}
	
	//图片适配器
	private class Mypageradapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Uses the same rule as instantiateItem; e.g. a non-empty "from" with 4 entries in
			// Const.image gives 4 pages.
			return TextUtils.isEmpty(from) ? Const.product.size() : Const.image.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new page view is inflated for each position; destroyItem removes it again when it
			// leaves the pager.
			View view = inflater.inflate(R.layout.product_detail, null);
			ImageView product_detail_iv = (ImageView) view.findViewById(R.id.product_detail_iv);
			// Each image is screen-wide and one third of the screen tall, centred in its page.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Const.screenWidth, Const.screenHeigth / 3);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			product_detail_iv.setLayoutParams(params);
			if(!TextUtils.isEmpty(from)){
				//Const.image=大图的集合
				//getUrl=大图对应的图片
				UtilsTool.imageload(CompanyProductDetailActivity.this, product_detail_iv, Const.image.get(position).getUrl());
			}else{
				//Const.product=产品的集合
				//getTitleImage=大图对应的推荐图
				UtilsTool.imageload(CompanyProductDetailActivity.this, product_detail_iv, Const.product.get(position).getTitleImage());
			}
			// The returned view is the key object, which isViewFromObject matches by identity.
			container.addView(view);
			return view;
		}
	}
}
