/*
 * Loads search results for the keyword it receives, limited to a radius picked from a popup menu,
 * and lists them with one header view per app entry above the result rows. onCreate binds the
 * views and builds the popup. If the keyword is non-empty, it also starts a first request with
 * radius 1000. poPnet posts the query, and its callback replaces both lists while reusing a single
 * adapter. Tapping a header either opens a fixed screen for two names or calls net2Detail, which
 * fetches details and chooses the next screen from the returned type. Refresh spins the icon, then
 * repeats the query with the radius index saved in myposition.
 */
package com.example.searchapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.searchapp.adapter.MainPopAdapter;
import com.example.searchapp.adapter.SearchAdapter;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.CompanyDetailBean;
import com.example.searchapp.bean.ProductInfo;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.CompanyDetailParser;
import com.example.searchapp.network.Network;
import com.example.searchapp.network.ProductIntroParser;
import com.example.searchapp.view.PullDownView;
import com.example.searchapp.view.ScrollOverListView;
import com.example.searchapp.widet.MyProgressDialog;
import com.example.searchapp.widet.SearchMainView;
import com.dradatro.searchapp.R;

import java.util.List;

/**
 * 搜索结果Activity
 * 
 */
public class SearchResoultActivity extends Activity implements View.OnClickListener {
	private PullDownView result_lv;
	private ScrollOverListView listView;
	private SearchAdapter adapter;
	private String keyword;
	private List<AppBean> appbean;
	private List<ResoultMapBean> resoultMaplist;
	private MyProgressDialog dialog;
	private ImageView img_refresh;
	private TextView result_tv;
	// 顶部我的位置/附近范围Position
	private LinearLayout liner_top;
	// 距离范围的text
	private TextView tv_pop;
	private ImageView map_img_back;
	private String str;

	private PopupWindow pop_meun;
	private LinearLayout pop_meun_pop;
	private ListView lv_pop_meun;
	private MainPopAdapter adater;
	private boolean flag = false;
	
	/**
	 * A popup menu row indexes this array. myposition starts at 1, which matches the 1000 used for
	 * the first load.
	 */
	private String[] radii;
	//记住被选择的位置的position
	private int myposition = 1;
	/**
	 * Headers are added on the first reply that has app entries. Later reloads keep the header
	 * views built at that time.
	 */
	private boolean addHeader = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		keyword = intent.getStringExtra("keyword");
		radii = new String[]{"500","1000","2000","5000"};
		setContentView(R.layout.result);
		liner_top = (LinearLayout) findViewById(R.id.find_address);
		tv_pop = (TextView) findViewById(R.id.find_orderby_type);
		map_img_back=(ImageView) findViewById(R.id.map_img_back);
		result_lv = (PullDownView) findViewById(R.id.result_lv);
		result_lv.enableAutoFetchMore(true, 0);
		listView = result_lv.getListView();
		result_tv = (TextView) findViewById(R.id.result_tv);
		img_refresh = (ImageView) findViewById(R.id.result_img_refresh);
		map_img_back.setOnClickListener(this);
		img_refresh.setOnClickListener(this);
		Intent intent1 = this.getIntent();
		// keyword and str come from the same extra. The first request runs only when that extra is
		// non-null and non-empty; otherwise the list stays empty until a radius is picked or
		// refresh is tapped.
		if (intent1 != null && intent.getStringExtra("keyword") != null) {
			str = intent.getStringExtra("keyword");
		}
		if (str != null && str.length() > 0) {
			poPnet("1000");
		}
		// 动态布局ListView的布局
		pop_meun_pop = (LinearLayout) this.getLayoutInflater().inflate(R.layout.main_pop_meun_dialog, null);
		lv_pop_meun = (ListView) pop_meun_pop.findViewById(R.id.main_lv_pop_meun);
		pop_meun = new PopupWindow(pop_meun_pop, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		adater = new MainPopAdapter(SearchResoultActivity.this);
		lv_pop_meun.setAdapter(adater);
		// With a background drawable and focus set, a touch outside the popup or Back dismisses
		// it.
		pop_meun.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop_meun.getBackground().setAlpha(100);
		pop_meun.setFocusable(true);
		pop_meun.setAnimationStyle(R.style.PopupAnimation);
		pop_meun.update();
		initListener();
		// Const.position is shared static state that this class only reads. A null value means no
		// address is known.
		if (Const.position == null) {
			result_tv.setText("未能获取您的详细地址");
		} else {
			result_tv.setText(Const.position.replace(" ", ""));
		}
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long arg3) {
				// Header views come first, one per app entry, so a position below appbean.size() is
				// that entry. Taps on the result rows do nothing here.
				if (appbean == null || positon >= appbean.size()) {
					return;
				}
				// Two names go straight to their own screens and carry the AppBean itself as the
				// extra, with no network lookup.
				String name_detail = appbean.get(positon).getName();
				if(!TextUtils.isEmpty(name_detail)){
					if("宁波海鲜".equals(name_detail)){
						Intent intent = new Intent(SearchResoultActivity.this, HaixianDetailActivity.class);
						intent.putExtra("name", appbean.get(positon));
						startActivity(intent);
						return;
					} else if ("中国KTV网".equals(name_detail)) {
						Intent intent = new Intent(SearchResoultActivity.this, KTVDetailActivity.class);
						intent.putExtra("name", appbean.get(positon));
						startActivity(intent);
						return;
					}
				}
				// Every other app entry fetches its details by name and by getDs().
				net2Detail(positon);
			}
		});

		lv_pop_meun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saved so that a later refresh repeats the radius chosen here.
				myposition = position;
				// Menu row i picks radii[i], so the menu must have at most four rows. For example,
				// row 2 reloads with 2000 and shows 附近2000米.
				poPnet(radii[position]);
				pop_meun.dismiss();
				tv_pop.setText("附近"+radii[position]+"米");
			}
		});
		liner_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The popup is placed at the bottom of the window that contains liner_top.
				pop_meun.showAtLocation(liner_top,Gravity.BOTTOM,0, 0);
			}
		});
	}

	private void net2Detail(int positon) {
		// A new dialog replaces the field on each call. The callback closes whichever dialog the
		// field holds when the reply arrives.
		dialog = new MyProgressDialog(SearchResoultActivity.this, "正在加载中...");
		dialog.showProgressDialog();
		CompanyDetailParser parsar = new CompanyDetailParser(appbean.get(positon).getName(), appbean.get(positon)
				.getDs());
		Network.httppost(SearchResoultActivity.this, parsar, new HttpResponse() {
			@Override
			public void comeback(BaseEntity response) {
				if (response != null) {
					if (response instanceof CompanyDetailBean) {
						CompanyDetailBean detailBean = (CompanyDetailBean) response;
						// Type "1" passes the whole CompanyDetailBean on. Type "2" copies name,
						// description and mobile into a fresh AppBean for ResoultDetailActivity.
						// Any other type opens nothing. Both branches set position to "1".
						if ("1".equals(detailBean.getBean().getType())) {
							Intent intent = new Intent(SearchResoultActivity.this, CompanyDetailActivity.class);
							intent.putExtra("name", detailBean);
							intent.putExtra("position", "1");
							startActivity(intent);
						} else if ("2".equals(detailBean.getBean().getType())) {
							Intent intent = new Intent(SearchResoultActivity.this, ResoultDetailActivity.class);

							AppBean bean = new AppBean();
							bean.setName(detailBean.getBean().getName());
							bean.setIntro(detailBean.getBean().getDescription());
							bean.setTel(detailBean.getBean().getMobile());
							intent.putExtra("name", bean);
							intent.putExtra("position", "1");
							startActivity(intent);
						}
					}
				}
				// Runs after the null and type checks, so the spinner closes even when nothing is
				// opened.
				dialog.closeProgressDialog();
			}
		});
	}

	/**
	 * Each call replaces both result lists rather than appending to them.
	 */
	private void poPnet(String range) {
		dialog = new MyProgressDialog(SearchResoultActivity.this, "正在加载中...");
		dialog.showProgressDialog();
		Network.httppost(SearchResoultActivity.this,
				new ProductIntroParser(keyword, range,Const.city, "1"), new HttpResponse() {
					@Override
					public void comeback(BaseEntity response) {
						// Closed before the null check, so a null reply still ends the spinner and
						// leaves the old lists unchanged.
						dialog.closeProgressDialog();
						if (response != null) {
							ProductInfo bean = (ProductInfo) response;
							// Replacing appbean means later header taps index into the newest app
							// list.
							appbean = bean.getApp();
							resoultMaplist = bean.getList();
							// One adapter for the screen, so a header's 附近 updates the list that is shown.
							if (adapter == null) {
								adapter = new SearchAdapter(SearchResoultActivity.this, resoultMaplist);
							} else {
								adapter.setResoultMaplist(resoultMaplist);
							}
							// One header per app entry, added on the first reply only.
							if (!addHeader && appbean != null) {
								for (int i = 0; i < appbean.size(); i++) {
									listView.addHeaderView(new SearchMainView(resoultMaplist, keyword, adapter, SearchResoultActivity.this, appbean.get(i)));
									// The flag is set inside the loop, so an empty app list leaves
									// it false and a later reply can still add headers.
									addHeader = true;
								}
							}
							// Headers are added before setAdapter; older Android releases reject
							// addHeaderView after an adapter is set.
							listView.setAdapter(adapter);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_img_back:
			finish();
			break;
		case R.id.result_img_refresh:
			// The pivot is the icon's centre in pixels, and the animation makes one full turn over
			// 1000 ms.
			RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, img_refresh.getWidth() / 2, img_refresh.getHeight()/2);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setStartTime(4);
			img_refresh.startAnimation(rotateAnimation);
			rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					// Reads the shared address again before reloading, in case it changed after
					// onCreate.
					result_tv.setText(Const.position == null ? "未能获取您的详细地址" : Const.position.replace(" ", ""));
					flag = true;
					// Repeats the last menu choice. With no pick yet, myposition is 1 and the
					// reload uses 1000.
					poPnet(radii[myposition]);
				}
			});
			break;

		}
	}

}
