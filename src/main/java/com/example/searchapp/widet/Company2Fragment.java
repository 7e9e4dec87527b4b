/*
 * Fragment that pages the products in Const.product through a ViewPager, four to a page, with each
 * page a CompanyMainItemView built in advance. onCreateView finds the pager, then
 * onActivityCreated stores the activity and calls onlaod, which builds the pages and attaches the
 * adapter; that order guarantees both the pager and the activity exist first.
 * currentSelectedBreadPos is restored in onCreate and saved again under "curBreadPos".
 */
package com.example.searchapp.widet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.searchapp.bean.CompanyDetaiProductBean;
import com.example.searchapp.consts.Const;
import com.dradatro.searchapp.R;

import java.util.ArrayList;
import java.util.List;

public final class Company2Fragment extends Fragment {

	private View mRootView = null;
	private int currentSelectedBreadPos = 0;
	private FragmentActivity mActivity;
	private ViewPager view_pager;
	private List<CompanyDetaiProductBean> list;
	private LinearLayout.LayoutParams params;
	private int pagesize=1;
	private MyPagerAdapter adapter;
	private List<CompanyMainItemView> contains;

	/**
	 * Returns a new fragment on each call, so every screen holds its own.
	 */
	public static Company2Fragment getInstance() {
		// Returns a new fragment on every call, created without arguments.
		return new Company2Fragment();
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			currentSelectedBreadPos = savedInstanceState.getInt("curBreadPos", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.company_main_recomd_layout, container, false);
		view_pager = (ViewPager) mRootView.findViewById(R.id.main_viewpager);
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		
		// Runs here, not in onCreateView, because the page views need mActivity.
		onlaod();
	}

	private void onlaod() {
		adapter = new MyPagerAdapter();
		contains = new ArrayList<CompanyMainItemView>();
		list = Const.product;
		// With a null or empty product list, contains stays empty and the pager shows no pages.
		if(list!=null&&list.size()>0){
			// four products per page
			if(list.size()%4==0){
				// An exact multiple of four fills every page: 8 products give 2 pages.
				pagesize=list.size()/4;
				for (int i = 0; i < list.size()/4; i++) {
					contains.add(new CompanyMainItemView(mActivity, i, list));
				}
			}else{
				// A remainder adds one partly filled page: 9 products give 9/4+1 = 3 pages, the
				// last holding one product.
				pagesize=list.size()/4+1;
				for (int i = 0; i < list.size()/4+1; i++) {
					contains.add(new CompanyMainItemView(mActivity, i, list));
				}
			}
		}
		
		view_pager.setAdapter(adapter);
		// Keeps every page alive off screen, so the prebuilt views are never recreated.
		view_pager.setOffscreenPageLimit(contains.size());
		view_pager.setPageMargin(15);
		view_pager.setClipChildren(false);
		view_pager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("curBreadPos", currentSelectedBreadPos);
	}

	/**
	 * 适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view for this position and returns that same view as the page key,
			// which isViewFromObject checks by identity.
			container.addView(contains.get(position));
			return contains.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return contains.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}



}
