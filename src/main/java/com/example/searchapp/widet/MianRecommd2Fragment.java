/*
 * Shows the items of Const.list_appcontent_2 as swipeable pages of four. Once the activity is
 * created, onlaod() builds one MainItemView per page, passing each its page index and the whole
 * list. It then installs a PagerAdapter that hands those prebuilt views to the ViewPager. A saved
 * position is carried across recreation under "curBreadPos".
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

import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.consts.Const;
import com.dradatro.searchapp.R;

import java.util.ArrayList;
import java.util.List;

public final class MianRecommd2Fragment extends Fragment {
	private View mRootView = null;
	private FragmentActivity mActivity;
	private MyPagerAdapter adapter;
	/**
	 * These are the prebuilt page views, one per page; the adapter adds and removes these same
	 * objects and never builds new ones.
	 */
	private List<MainItemView> contains;
	private ViewPager view_pager;
	private int currentSelectedBreadPos = 0;
	private int pagesize=1;

	/**
	 * Returns a new fragment on each call, so every screen holds its own.
	 */
	public static MianRecommd2Fragment getInstance() {
		return new MianRecommd2Fragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored only when the fragment is recreated; otherwise it stays 0.
		if (savedInstanceState != null) {
			currentSelectedBreadPos = savedInstanceState.getInt("curBreadPos", 0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.activity_main_recomd_layout,
				container, false);
		view_pager=(ViewPager) mRootView.findViewById(R.id.main_viewpager);
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		// view_pager was set in onCreateView, which runs before this callback, so onlaod() can use
		// it.
		onlaod();
	}

	private void onlaod() {
		adapter=new MyPagerAdapter();
		contains=new ArrayList<MainItemView>();
		List<MainAppContentBean> list_appcontent_2 = Const.list_appcontent_2;		
		// The page count is the item count divided by 4, rounded up. For 10 items, 10 % 4 = 2, so
		// 10/4 + 1 = 3 pages, while 8 items give exactly 2. A null or empty list leaves no pages.
		if(list_appcontent_2!=null&&list_appcontent_2.size()>0){	
			
			if(list_appcontent_2.size()%4==0){
				pagesize=list_appcontent_2.size()/4;
				for(int i=0;i<list_appcontent_2.size()/4;i++){
					contains.add(new MainItemView(mActivity,i,list_appcontent_2));
				}
			}else{
				pagesize=list_appcontent_2.size()/4+1;
				for(int i=0;i<list_appcontent_2.size()/4+1;i++){
					contains.add(new MainItemView(mActivity,i,list_appcontent_2));
				}
			}
		}
		view_pager.setAdapter(adapter);
		// Keeps every page attached, so swiping does not remove and re-add the prebuilt views.
		view_pager.setOffscreenPageLimit(contains.size());
		// Leaves a 15 px gap between pages; with clipping off, neighbouring pages may draw outside
		// their bounds.
		view_pager.setPageMargin(15);
		view_pager.setClipChildren(false);
		view_pager.setOnPageChangeListener(new GuidePageChangeListener());
		
		
	}
	
	/**
	 * PageChange listener
	 * 
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageSelected(int position) {

		}
		
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("curBreadPos", currentSelectedBreadPos);
	}
	
	private class MyPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return contains.size();		
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity check
			// matches it.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			 // Adds the prebuilt view for this position; destroyItem removes the same object, so
			 // it can be added again later.
			 container.addView(contains.get(position));
			return contains.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
	}
	
	
}
