/*
 * Builds a nearby-search home screen with two swipeable pages of category icons, fixed food and
 * hotel subcategory grids, a keyword box, a city picker and a login/collect menu popup. onCreate
 * runs init, which finds views, builds both popups and registers a receiver for the "gps"
 * broadcast. It then runs initListener and finally Load, which attaches adapters and posts a
 * network request whose parsed result is stored in Const. Location state is shared through the
 * static Const fields isGPSDone, position and city, read once at startup and again on each
 * broadcast. Every search path ends in StartActivity, which sends the keyword and the city text
 * shown in main_city_search to ResoultActivity.
 */
package com.example.searchapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.searchapp.adapter.MiddleGridChoiceAdapter;
import com.example.searchapp.adapter.viewpagerMainChoiceAdapter;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.MainAppBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.bean.MainAppTitleBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.MainclassParser;
import com.example.searchapp.network.Network;
import com.example.searchapp.tool.Info;
import com.example.searchapp.widet.MyGridView;
import com.dradatro.searchapp.R;
import com.testin.commplatform.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Location text reaches this screen through MinLoginReceiver and the static Const fields rather
 * than through the listener callbacks declared here.
 */
public class NearbyMainActivity extends FragmentActivity implements
		AMapLocationListener, Runnable {
	public static String TAG = "LocTestDemo";
	private TextView main_city_search;
	private GridView grid_1, grid_2;
	private MyGridView grid_food, grid_hotel;
	private ImageView img_ad, img_search;
	private Button main_img_login;
	private EditText et_search;
	private TextView tv_gps, tv_start_sgps;
	private TextView myLocation;
	private viewpagerMainChoiceAdapter adapter_grid_1, adapter_grid_2;
	private MiddleGridChoiceAdapter adapter_grid_foods,adapter_grid_hotel;
	/**
	 * pop1 holds the login and collect entries and drops below main_img_login; pop2 holds the
	 * all-country and located-city choices.
	 */
	private PopupWindow pop1,pop2;

	private LinearLayout main_login, main_collect,search_city;
	private TextView pop_all_city, pop_location_city;
	/**
	 * True after a click on main_img_login has opened pop1; a later click only clears it, and
	 * choosing a menu entry also clears it.
	 */
	private boolean flag = false;
	private boolean mIsStart;
	private Vibrator mVibrator01 = null;
	/**
	 * Parallel to grid_1s_name and grid_2s_name: index i of a name array labels icon i of the
	 * matching icon array, eight entries each.
	 */
	private int[] img_arrs, img_arrs_2;
	private String[] grid_1s_name, grid_2s_name,grid_foods_name,grid_hotels_name;
	private List<HashMap<String, Object>> list;
	private String[] grid_funs_name;
	private HashMap<String, Object> map;
	private List<MainAppTitleBean> list_apptitle;
	private List<MainAppContentBean> list_appcontent;
	private ViewPager mViewpager;
	private View view1, view2;
	private List<View> views;
	private ImageView[] imageViews;
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of steps matters: init needs the content view for findViewById, initListener
		// needs the views and popups init creates, and Load needs grid_1 and grid_2.
		super.onCreate(savedInstanceState);
		// Pans the window instead of resizing it when the keyboard opens for et_search.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.foot_nearby);
		init();
		initListener();
		Load();
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Info.widthPixels = dm.widthPixels;
		Info.heightPixels = dm.heightPixels;
		// Both popups are built before the GPS check at the end of init, because that check writes
		// pop_location_city, which initpopwindow creates.
		initpopwindow();
		initMainpopwindow();
		main_city_search = (TextView) findViewById(R.id.main_city_search);
		// Registered here and unregistered in onDestroy; it fires on any broadcast with action
		// "gps".
		receiver = new MinLoginReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("gps");
		registerReceiver(receiver, filter);
		img_arrs = new int[] { R.drawable.main_icon_food,
				R.drawable.icon_coffee, R.drawable.icon_mar,
				R.drawable.main_icon_hot, R.drawable.icon_mask,
				R.drawable.icon_tourism, R.drawable.icon_ticket,
				R.drawable.icon_oil };
		img_arrs_2 = new int[] { R.drawable.icon_bank,
				R.drawable.icon_lease, R.drawable.icon_clothing,
				R.drawable.icon_education, R.drawable.icon_train,
				R.drawable.icon_mic, R.drawable.icon_hotel,
				R.drawable.icon_spot };
		grid_1s_name = new String[] { "美食", "咖啡店", "超市", "酒吧", "美容美发","旅游",
				"票务", "加油站" };
		grid_2s_name = new String[] { "银行", "租赁", "服装", "教育",
				"培训", "娱乐", "酒店","景点" };
		grid_foods_name = new String[]{"中餐","小吃快餐","火锅","川菜","西餐厅","肯德基"};
		grid_hotels_name = new String[]{"快捷酒店","星级酒店","度假村","青年旅社","旅馆","招待所"};
		grid_food = (MyGridView) findViewById(R.id.main_grid_food);
		grid_hotel = (MyGridView) findViewById(R.id.main_grid_hotel);
		img_search = (ImageView) findViewById(R.id.main_img_search);
		main_img_login = (Button) findViewById(R.id.main_img_login);
		et_search = (EditText) findViewById(R.id.main_et_search);
		tv_gps = (TextView) findViewById(R.id.main_tv_gps);
		tv_start_sgps = (TextView) findViewById(R.id.main_tv_start_sgps);
		search_city = (LinearLayout) findViewById(R.id.search_city);
		adapter_grid_foods = new MiddleGridChoiceAdapter(this,grid_food);
		adapter_grid_hotel = new MiddleGridChoiceAdapter(this,grid_hotel);
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater layout = LayoutInflater.from(this);
		// Pages are inflated once with no parent and reused by MyViewPagerAdapter, so their order
		// in views fixes the page index and the dot index.
		view1 = layout.inflate(R.layout.viewpager_item_1, null);
		view2 = layout.inflate(R.layout.viewpager_item_2, null);
		grid_1 = (GridView) view1.findViewById(R.id.main_grid_first);
		grid_2 = (GridView) view2.findViewById(R.id.main_grid_second);
		views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		// Must follow filling views, since the dot array is sized from views.size().
		initCirclePoint();
		mIsStart = false;
		// 获取振动器
		mVibrator01 = (Vibrator) getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		// The receiver only reacts to later broadcasts, so a screen created after location has
		// finished shows the cached Const values here instead.
		if (Const.isGPSDone) {
			tv_gps.setText(Const.position);
			tv_start_sgps.setText("已定位");
			// The city is copied only when the position text is non-empty.
			if (!TextUtils.isEmpty(Const.position)) {
				pop_location_city.setText(Const.city);
				main_city_search.setText(Const.city);
			}
		}
		mIsStart = true;
	}

	private void initpopwindow() {
		LinearLayout pop_layout_2 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.pop, null);
		pop_all_city = (TextView) pop_layout_2.findViewById(R.id.pop_all_city);
		pop_location_city = (TextView) pop_layout_2
				.findViewById(R.id.pop_location_city);
		// Fixed size of 145 by 170 pixels; the transparent background together with
		// outside-touchable lets a touch outside close the popup.
		pop2 = new PopupWindow(pop_layout_2, 145, 170);
		pop2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop2.setFocusable(false);
		pop2.update();
		pop2.setOutsideTouchable(true);
	}

	private void initMainpopwindow() {
		LinearLayout pop_layout_1 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.main_pop, null);
		main_login = (LinearLayout) pop_layout_1.findViewById(R.id.main_login);
		main_collect = (LinearLayout) pop_layout_1
				.findViewById(R.id.main_collect);
		// Width wraps its content and height is fixed at 180 pixels.
		pop1 = new PopupWindow(pop_layout_1, ViewGroup.LayoutParams.WRAP_CONTENT, 180);
		pop1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop1.setFocusable(false);
		pop1.update();
		pop1.setOutsideTouchable(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 获取手机分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Refreshed on every start, separately from the Info copy taken once in init.
		Const.screenWidth = dm.widthPixels;
		Const.screenHeigth = dm.heightPixels;
	}

	private void initListener() {

		pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the normal icon however the popup closes, including an outside touch.
				main_img_login.setBackgroundResource(R.drawable.icon_main);
			}
		});
		main_img_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (flag) {
					flag = false;
				} else {
					main_img_login
							.setBackgroundResource(R.drawable.icon_main_click);
					// Anchored at the button's bottom-left, shifted 10 pixels left and 15 down.
					pop1.showAsDropDown(main_img_login, -10, 15);
					flag = true;
				}
			}
		});
		grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes grid_1s_name, the same array the adapter was built from, so the
				// position always matches a name.
				if(!Const.isGPSDone){
					Toast.makeText(NearbyMainActivity.this, "未定位，请稍等", 500).show();
				}else{
				StartActivity(grid_1s_name[position]);
				}
			}
		});
		grid_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each grid gates its search on Const.isGPSDone; without a fix only a toast is
				// shown and nothing is launched.
				if(!Const.isGPSDone){
					Toast.makeText(NearbyMainActivity.this, "未定位，请稍等", 500).show();
				}else{
				StartActivity(grid_2s_name[position]);
				}
			}
		});
		grid_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(!Const.isGPSDone){
					Toast.makeText(NearbyMainActivity.this, "未定位，请稍等", 500).show();
				}else{
				// position indexes grid_foods_name, the same array Load gives adapter_grid_foods,
				// so tapping index 2 searches for "火锅".
				StartActivity(grid_foods_name[position]);
				}
			}
		});
		grid_hotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(!Const.isGPSDone){
					Toast.makeText(NearbyMainActivity.this, "未定位，请稍等", 500).show();
				}else{
				StartActivity(grid_hotels_name[position]);
				}
			}
		});
		img_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimming first means input of only spaces counts as empty and gets the prompt;
				// the GPS check is reached only for a non-empty keyword.
				String keyword = et_search.getText().toString().trim();
				if (keyword.equalsIgnoreCase("")) {
					Toast.makeText(NearbyMainActivity.this, "请输入内容！",
							Toast.LENGTH_SHORT).show();
				} else {
					if(!Const.isGPSDone){
						Toast.makeText(NearbyMainActivity.this, "未定位，请稍等", 500).show();
					}else{
					StartActivity(keyword);
					}
				}
			}
		});
		search_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NearbyMainActivity.this,
						CitySelectActivity.class);
				// onActivityResult acts on result code 20 only and does not check this request
				// code.
				startActivityForResult(intent, 100);
			}
		});
		pop_location_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				main_city_search.setText(Const.city);
			}
		});
		pop_all_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				main_city_search.setText("全国");
			}
		});
		main_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dismissing and clearing flag means the next click on main_img_login opens the
				// menu again.
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(NearbyMainActivity.this,
						CollectActivity.class);
				startActivity(intent);
			}
		});
		main_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(NearbyMainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	// 初始化下面的圆点view
	private void initCirclePoint() {
		// Adds one 10 by 10 pixel dot per page; dot 0 starts focused to match the pager's first
		// page.
		ViewGroup group = (ViewGroup) findViewById(R.id.viewgroup);
		imageViews = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.point_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
			}
			group.addView(imageViews[i]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 20 carries a "cityName" extra; any other result leaves the shown city
		// unchanged.
		if (resultCode == 20) {
			String cityName = data.getExtras().getString("cityName");
			main_city_search.setText(cityName);
		}
	}

	private void Load() {
		adapter_grid_1 = new viewpagerMainChoiceAdapter(this, grid_1s_name,
				img_arrs);
		adapter_grid_2 = new viewpagerMainChoiceAdapter(this, grid_2s_name,
				img_arrs_2);
		grid_1.setAdapter(adapter_grid_1);
		grid_2.setAdapter(adapter_grid_2);
		mViewpager.setAdapter(new MyViewPagerAdapter());
		mViewpager.setOnPageChangeListener(new pointChangeListener());
		adapter_grid_foods.setDatas(Arrays.asList(grid_foods_name));
		adapter_grid_hotel.setDatas(Arrays.asList(grid_hotels_name));
		MainclassParser parsar = new MainclassParser();
		// The parsed entity arrives in comeback; a null response is ignored, leaving the parsed
		// lists unset.
		Network.httppost(this, parsar, new HttpResponse() {
			@Override
			public void comeback(BaseEntity response) {
				if (response != null) {
					parser(response);
				}
			}
		});
	}

	private void parser(BaseEntity response) {
		// Casts to MainAppBean, so the parser passed in Load must produce that type; the app list
		// is also published in the static Const.list_appcontent_1.
		MainAppBean bean = (MainAppBean) response;
		list_apptitle = bean.getClassList();
		list_appcontent = bean.getAppList();
		Const.list_appcontent_1 = list_appcontent;
	}

	private void StartActivity(String keyWord) {
		Intent intent = new Intent(NearbyMainActivity.this,
				ResoultActivity.class);
		intent.putExtra("keyword", keyWord);
		// The city is whatever main_city_search shows, e.g. the located Const.city, "全国" after the
		// all-country choice, or a name returned by CitySelectActivity.
		intent.putExtra("city", main_city_search.getText().toString().trim());
		startActivity(intent);
	}

	protected boolean isNumeric(String str) {
		// matches() requires the whole string to match, so "123" gives true and "12a" gives false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	private final class pointChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.point_focused);
				if (position != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}

	}

	/**
	 * Serves the two prebuilt views from views; instantiateItem returns the view itself as the
	 * page key, so isViewFromObject is a plain identity check.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the pager; it stays in views and is added again when the
			// page returns.
			container.removeView(views.get(position));
		}
	}

	// 广播接收者，定位完成后显示位置和城市
	private MinLoginReceiver receiver;

	public class MinLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (!TextUtils.isEmpty(Const.position)) {
				// Spaces are stripped from the position here, unlike the copy shown in init.
				tv_gps.setText(Const.position.replace(" ", ""));
				tv_start_sgps.setText("已定位");
				pop_location_city.setText(Const.city);
				main_city_search.setText(Const.city);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset make a second pass through onDestroy skip unregistering.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public void onLocationChanged(AMapLocation arg0) {
	}

	private void stopLocation() {
	}

	@Override
	public void run() {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics agents are paired with the calls in onPause so each foreground period is
		// opened and closed.
		TestinAgent.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		TestinAgent.onPause(this);
		MobclickAgent.onPause(this);
	}
}
