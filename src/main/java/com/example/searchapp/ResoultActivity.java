/*
 * Runs a keyword-and-city search against a remote service and shows the results in a paged list,
 * with a popup menu for choosing the search radius. onCreate reads the intent, builds the views
 * and the popup, and starts the first search. poPnet is the one request path, and the radius menu,
 * automatic fetch-more and the refresh button all call it. The shared fields adapter, page,
 * myposition and historyDistance decide whether a response builds a new adapter or reloads the
 * current one. Tapping a header row opens a detail screen, either directly or after a second
 * request in net2Detail.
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
import android.widget.Toast;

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
import com.example.searchapp.widet.MainView;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;

import java.util.List;

/**
 * Search results screen for the keyword and city in the intent. Each request sends a radius from
 * radii and a page number. The first response adds one header view per app entry, and later
 * responses reload the list adapter.
 */
public class ResoultActivity extends Activity implements
		View.OnClickListener {

	private ScrollOverListView listView;
	private ImageView map_img_back;
	private TextView tv_pop;
	private PopupWindow pop_meun;
	private LinearLayout pop_meun_pop;
	private ListView lv_pop_meun;
	private MainPopAdapter adater;
	private PullDownView result_lv;
	private ImageView img_refresh;
	private SearchAdapter adapter;
	private String str;
	private LinearLayout liner_top;
	private MyProgressDialog dialog;
	private String keyword;
	private String city;
	private List<AppBean> appbean;
	private List<ResoultMapBean> resoultMaplist;
	private TextView result_tv;
	private boolean flag = false;
	/**
	 * Index into radii for the current radius. It starts at 1 so it matches the "1000" used by the
	 * first search.
	 */
	private int myposition = 1;
	private int page = 1;
	private boolean addHeader = false;
	private String historyDistance;
	
	
	private String []  radii;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		city = intent.getStringExtra("city");
		
		// search radius options in meters
		radii = new String[4];
		radii[0] = "500";
		radii[1] = "1000";
		radii[2] = "2000";
		radii[3] = "5000";

		setContentView(R.layout.result);

		liner_top = (LinearLayout) findViewById(R.id.find_address);
		tv_pop = (TextView) findViewById(R.id.find_orderby_type);
		
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		result_lv = (PullDownView) findViewById(R.id.result_lv);
		result_lv.enableAutoFetchMore(true, 2);
		// Pull-down refresh is off, so new rows arrive only through onLoadMore, which asks for the
		// next page at the current radius.
		result_lv.enablePullDown(false);
		listView = result_lv.getListView();
		result_tv = (TextView) findViewById(R.id.result_tv);
		
		img_refresh = (ImageView) findViewById(R.id.result_img_refresh);

		map_img_back.setOnClickListener(this);
		img_refresh.setOnClickListener(this);

		
		Intent intent1 = getIntent();
		// Both intent variables hold the same getIntent() result, so str ends up equal to keyword,
		// and here it only decides whether the first search runs.
		if (intent1 != null && intent.getStringExtra("keyword") != null) {
			str = intent.getStringExtra("keyword");
		}

		if (str != null && str.length() > 0) {
			// The first search runs only when a non-empty keyword came in, at 1000 meters, the
			// same value as radii[myposition].
			poPnet("1000");
		}

		pop_meun_pop = (LinearLayout) getLayoutInflater().inflate(
				R.layout.main_pop_meun_dialog, null);
		lv_pop_meun = (ListView) pop_meun_pop
				.findViewById(R.id.main_lv_pop_meun);
		
		
		// The radius menu spans the screen.
		pop_meun = new PopupWindow(pop_meun_pop, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		adater = new MainPopAdapter(this);
		lv_pop_meun.setAdapter(adater);
		// With a background drawable set and focus enabled, the popup closes on a touch outside it
		// or on Back.
		pop_meun.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop_meun.getBackground().setAlpha(100);
		pop_meun.setFocusable(true);

		pop_meun.setAnimationStyle(R.style.PopupAnimation);
		pop_meun.update();

		initListener();
		// Const.position is a static address string shared with other code; spaces are removed
		// only for display.
		if (Const.position == null) {
			result_tv.setText("未能获取您的详细地址");
		} else {
			result_tv.setText(Const.position.replace(" ", ""));
		}
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon,
					long id) {
				// A ListView counts header views in its item positions, and one header is added
				// per app entry in order, so a position below appbean.size() indexes appbean
				// directly. Taps on the result rows below the headers do nothing here.
				if(appbean!=null&&positon<appbean.size()){
				String name = appbean.get(positon).getName();
				
				if(!TextUtils.isEmpty(name)){
					
					// Two exact app names open dedicated screens with the AppBean, and every other
					// name goes through net2Detail.
					if("宁波海鲜".equals(name)){
				    Intent intent = new Intent(ResoultActivity.this,HaixianDetailActivity.class);
				    intent.putExtra("name", appbean.get(positon));
				    startActivity(intent);
				    return;
					}
					if("中国KTV网".equals(name)){
						Intent intent = new Intent(ResoultActivity.this,KTVDetailActivity.class);
					    intent.putExtra("name", appbean.get(positon));
					    startActivity(intent);
					    return;
					}
					
				}
				
				
				net2Detail(positon);
				}
			}
		});

		lv_pop_meun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The menu position indexes radii directly, so the menu may offer at most four
				// rows. myposition is set before poPnet because poPnet records radii[myposition] as
				// the last radius.
				myposition = position;
				poPnet(radii[position]);
				pop_meun.dismiss();
				tv_pop.setText("附近"+radii[position]+"米");
			}
		});

		liner_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gravity.BOTTOM places the popup at the bottom of the window; liner_top only
				// supplies the window it attaches to.
				pop_meun.showAtLocation(liner_top, Gravity.BOTTOM, 0, 0);
			}
		});
		
		result_lv.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
	public void onRefresh() 
	{
	}

			@Override
			public void onLoadMore() {
				// The radius is unchanged, so poPnet keeps the adapter and the page counter, and
				// this loads the following page.
				poPnet(radii[myposition]);
			}
		});
	}

	/**
	 * Posts the app's name and getDs to the company detail service. A type "1" reply opens
	 * CompanyDetailActivity with the whole bean. A type "2" reply copies name, description and
	 * mobile into a new AppBean for ResoultDetailActivity. Any other type, or a null reply, only
	 * closes the dialog. positon must still index appbean when the reply arrives, because the type
	 * "1" branch reads it again.
	 */
	private void net2Detail(final int positon) {
		dialog = new MyProgressDialog(this, "正在加载中...");
		dialog.showProgressDialog();
		CompanyDetailParser parsar = new CompanyDetailParser(appbean
				.get(positon).getName(), appbean.get(positon)
				.getDs());
		Network.httppost(this, parsar, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {
				if (response != null
						&& response instanceof CompanyDetailBean) {
					CompanyDetailBean detailBean = (CompanyDetailBean) response;
					
					if ("1".equals(detailBean.getBean().getType())) {
						Intent intent = new Intent(
								ResoultActivity.this,
								CompanyDetailActivity.class);
						intent.putExtra("name",
								detailBean);
						// ResoultDetailActivity treats any value other than "2" as its showtext1
						// layout, which hides the details block and shows the phone button.
						intent.putExtra("position", "1");
						intent.putExtra("appName", appbean.get(positon).getName());
						startActivity(intent);
					} else if ("2".equals(detailBean.getBean().getType())) {
						Intent intent = new Intent(
								ResoultActivity.this,
								ResoultDetailActivity.class);
						AppBean appBean = new AppBean();
						appBean.setName(detailBean.getBean().getName());
						appBean.setIntro(detailBean.getBean().getDescription());
						appBean.setTel(detailBean.getBean().getMobile());
						intent.putExtra("name", appBean);
						intent.putExtra("position", "1");
						startActivity(intent);
					}
				
				}
				dialog.closeProgressDialog();
			}
		});

	}

	/**
	 * Sends keyword, radius, city and the current page as text. The callback either builds a fresh
	 * adapter, adding header views on the very first success, or reloads the existing one.
	 */
	private void poPnet(String distance) {
		
		// another radius than before restarts the list from the first page
		if(historyDistance!=null&&!historyDistance.equals("")&&Integer.parseInt(distance)!=Integer.parseInt(historyDistance)){
			// An equal radius (the next page) keeps the adapter and page, so the response goes to
			// reloadData on the existing adapter.
			adapter = null;
			page = 1;
		}
		
		dialog = new MyProgressDialog(this, "正在加载中...");
		result_lv.isLoading = false;
		dialog.showProgressDialog();
		Network.httppost(this, new ProductIntroParser(keyword, distance,
				city, page+""), new HttpResponse() {
			
			@Override
			public void comeback(BaseEntity response) {
				dialog.closeProgressDialog();
				if (response != null) {
					// The cast relies on ProductIntroParser replies being ProductInfo.
					ProductInfo bean = (ProductInfo) response;
					appbean = bean.getApp();
					resoultMaplist = bean.getList();
					if (adapter == null) {
						// addHeader makes headers a one-time step. Later fresh adapters, after a
						// radius change or a refresh, keep the headers from the first reply that
						// had a non-null app list.
						if(!addHeader&&appbean!=null){
							for(int i=0;i<appbean.size();i++){
								MainView view = new MainView(resoultMaplist,
										keyword, adapter, ResoultActivity.this,appbean.get(i));
								listView.addHeaderView(view);
								addHeader = true;
							}
						}
						adapter = new SearchAdapter(ResoultActivity.this,resoultMaplist);
						listView.setAdapter(adapter);
					} else {
						// An empty page on an existing adapter is read as the end of the data. The
						// toast shows and the list is told there is nothing more to load.
						if(resoultMaplist!=null&&resoultMaplist.size()!=0){
						adapter.reloadData(resoultMaplist);
						adapter.notifyDataSetChanged();
						}else{
							result_lv.notifyDidLoadMore(false);
							Toast.makeText(ResoultActivity.this, "没有数据了！", 1000) .show();
						}
					}
					result_lv.notifyDidDataLoad(false);
					result_lv.isLoading = true;
				}else{
					result_lv.notifyDidLoadMore(false);
					Toast.makeText(ResoultActivity.this, "没有数据了！", 1000) .show();
				}
				
				result_lv.notifyDidDataLoad(false);
				result_lv.isLoading = true;
				// The counter advances after every reply, empty or null included. Example: the
				// first search sends page 1 and leaves page at 2 for the next fetch.
				page++;
				
			}
		});
		// Records the radius for the next comparison. It is read from radii[myposition], not from
		// distance, so callers set myposition first.
		historyDistance = radii[myposition];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_img_back:
			finish();
			break;
		case R.id.result_img_refresh:
			// The pivot is the image centre in pixels, so the icon spins in place.
			Animation rotateAnimation = new RotateAnimation(0, 360,
					img_refresh.getWidth() / 2, img_refresh.getHeight() / 2);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setStartTime(4);
			img_refresh.startAnimation(rotateAnimation);
			rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				// The search reruns with the current radius from the first page only after the
				// one-second spin ends.
				@Override
				public void onAnimationEnd(Animation animation) {
					result_tv.setText(Const.position == null ? "未能获取您的详细地址" : Const.position.replace(" ", ""));
					flag = true;
					// poPnet resets only when the radius changes, so clearing adapter and page
					// here forces a fresh first page at the same radius.
					adapter = null;
					page = 1;
					poPnet(radii[myposition]);
				}
			});

			break;

		default:
			break;
		}
	}
}
