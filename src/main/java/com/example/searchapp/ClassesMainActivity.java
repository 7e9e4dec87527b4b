/*
 * Serves as the category and search home screen: a grid of fixed category keywords plus a
 * free-text box, both opening ResoultActivity with a keyword and the city label shown in the
 * header. The city label is filled from the shared Const location fields at startup and again
 * whenever a "gps" broadcast arrives. It can then be changed through the location popup, the
 * nationwide option, or a city returned by CitySelectActivity. Load() fills the grid from the
 * local keyword array and, in parallel, posts a request whose parsed result is copied into static
 * Const state. Grid taps and searches are refused with a toast until Const.isGPSDone is true.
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.searchapp.adapter.ClassesMainChoiceAdapter;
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

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class ClassesMainActivity extends FragmentActivity implements
		AMapLocationListener, Runnable {
	/**
	 * Registered for the "gps" action in init() and unregistered in onDestroy(), so its lifetime
	 * matches the activity.
	 */
	private MinLoginReceiver receiver;
	private Vibrator mVibrator01;
	private AMapLocation aMapLocation;
	private MyGridView grid_1;
	private ClassesMainChoiceAdapter class_adapter;
	private Button btn_recommend, btn_tool, btn_home, btn_nearby, main_img_login;
	private ImageView img_search;
	private EditText et_search;
	private TextView main_city_search, tv_gps, tv_start_sgps,
			pop_location_city, pop_all_city;
	/**
	 * Array order is the grid order: Load() hands this same array to the adapter, and the
	 * item-click handler indexes it by position, so position 3 sends grid_1s_name[3] as the
	 * keyword.
	 */
	private String[] grid_1s_name;
	/**
	 * pop1 is the login/favorites menu under main_img_login; pop2 holds the "current city" and
	 * "all cities" choices.
	 */
	private PopupWindow pop1, pop2;
	private LinearLayout main_login, main_collect, search_city;
	private List<MainAppTitleBean> list_apptitle;
	private List<MainAppContentBean> list_appcontent;
	public static String TAG = "LocTestDemo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.footer_classes);
		init();
		initListener();
		Load();
	}

	/**
	 * True after main_img_login has opened pop1; the click handler and the popup's own menu items
	 * reset it to false.
	 */
	private boolean flag = false;
	private boolean isShow = false;
	private boolean isLoad = false;

	/**
	 * Must run before initListener(), which attaches listeners to the views, popups and grid
	 * assigned here.
	 */
	private void init() {
		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Info.widthPixels = dm.widthPixels;
		Info.heightPixels = dm.heightPixels;
		// The popups are inflated first because the Const.isGPSDone block below writes to
		// pop_location_city, which only exists after initpopwindow().
		initpopwindow();
		initMainpopwindow();
		main_city_search = (TextView) findViewById(R.id.main_city_search);
		receiver = new MinLoginReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("gps");
		// Broadcasts with action "gps" make MinLoginReceiver copy Const.position and Const.city
		// into the header views.
		registerReceiver(receiver, filter);
		grid_1s_name = new String[] { "美食", "咖啡店", "超市", "酒吧", "美容美发", "旅游",
				"票务", "加油站", "医院", "银行", "租赁", "服装", "教育", "培训", "娱乐", "酒店",
				"景点", "团购", "优惠", "KTV", };
		grid_1 = (MyGridView) findViewById(R.id.main_grid_1);
		class_adapter = new ClassesMainChoiceAdapter(this, grid_1);
		img_search = (ImageView) findViewById(R.id.main_img_search);
		main_img_login = (Button) findViewById(R.id.main_img_login);
		et_search = (EditText) findViewById(R.id.main_et_search);
		tv_gps = (TextView) findViewById(R.id.main_tv_gps);
		tv_start_sgps = (TextView) findViewById(R.id.main_tv_start_sgps);
		search_city = (LinearLayout) findViewById(R.id.search_city);
		btn_recommend = (Button) findViewById(R.id.footer_recommend);
		btn_nearby = (Button) findViewById(R.id.footer_nearby);
		btn_tool = (Button) findViewById(R.id.footer_tools);
		btn_home = (Button) findViewById(R.id.footer_home);

		// android 手机震动
		mIsStart = false;
		mVibrator01 = (Vibrator) getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Covers the case where location was already resolved before this screen opened, so the
		// labels are filled without waiting for a broadcast.
		if (Const.isGPSDone) {
			tv_gps.setText(Const.position);
			tv_start_sgps.setText("已定位");
			// The location text and "已定位" are shown even when Const.position is empty; the city
			// labels are set only when it is non-empty.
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
		// The width and height of 145 and 170 are raw pixels, so the popup's physical size varies
		// with screen density.
		pop2 = new PopupWindow(pop_layout_2, 145, 170);
		// 设置背景为透明
		pop2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置popupwindow外观部分可点击
		pop2.setFocusable(false);
		// Not focusable but outside-touchable, so pop1 can be closed by touching outside it while
		// the rest of the screen still receives input.
		pop2.update();
		pop2.setOutsideTouchable(true);
	}

	private void initMainpopwindow() {
		LinearLayout pop_layout_1 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.main_pop, null);
		main_login = (LinearLayout) pop_layout_1.findViewById(R.id.main_login);
		main_collect = (LinearLayout) pop_layout_1
				.findViewById(R.id.main_collect);
		pop1 = new PopupWindow(pop_layout_1, LinearLayout.LayoutParams.WRAP_CONTENT, 180);
		// 设置背景为透明
		pop1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置popupwindow外观部分可点击
		pop1.setFocusable(false);
		pop1.update();
		pop1.setOutsideTouchable(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Const.screenWidth = dm.widthPixels;
		Const.screenHeigth = dm.heightPixels;
	}

	private void initListener() {
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClassesMainActivity.this,
						HomeMainActivity.class);
				startActivity(intent);
			}

		});
		btn_recommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClassesMainActivity.this,
						RecommendMainActivity.class);
				startActivity(intent);
			}
		});
		btn_tool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClassesMainActivity.this,
						ToolsMainActivity.class);
				startActivity(intent);
			}
		});
		btn_nearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClassesMainActivity.this,
						NearbyMainActivity.class);
				startActivity(intent);
			}
		});
		// Restores the normal icon however pop1 closes, so the pressed icon set on opening never
		// outlives the popup.
		pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				main_img_login.setBackgroundResource(R.drawable.icon_main);
			}
		});
		main_img_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Alternates between opening pop1 and only clearing the flag, so every other click
				// opens the menu; the clearing click does not dismiss it.
				if (flag) {
					// 改变flag
					flag = false;
				} else {
					// 改变按钮背景
					main_img_login
							.setBackgroundResource(R.drawable.icon_main_click);
					// 弹出登录注册
					pop1.showAsDropDown(main_img_login, -10, 15);
					flag = true;
				}
			}
		});
		grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A category tap needs a resolved location. Otherwise a toast is shown and nothing
				// is launched.
				if (!Const.isGPSDone) {
					Toast.makeText(ClassesMainActivity.this, "未定位，请稍等", 500)
							.show();
				} else {
					StartActivity(grid_1s_name[position]);
				}
			}
		});

		img_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed first, so text made only of spaces counts as empty and gets the
				// "please enter" toast.
				String str = et_search.getText().toString().trim();
				if (str.equalsIgnoreCase("")) {
					Toast.makeText(ClassesMainActivity.this, "请输入内容！", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (!Const.isGPSDone) {
						Toast.makeText(ClassesMainActivity.this, "未定位，请稍等", 500)
								.show();
					} else {
						StartActivity(str);
					}
				}
			}
		});

		// 打开城市选择页
		search_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClassesMainActivity.this,
						CitySelectActivity.class);
				// Request code 100 is not checked in onActivityResult; only the result code there
				// decides whether the label changes.
				startActivityForResult(intent, 100);
			}
		});
		pop_location_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				main_city_search.setText(Const.city);
			}
		});
		pop_all_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				main_city_search.setText("全国");
			}
		});
		main_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(ClassesMainActivity.this,
						CollectActivity.class);
				startActivity(intent);
			}
		});

		main_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(ClassesMainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 20 means the returned Intent carries a "cityName" extra, which replaces the
		// header city label.
		if (resultCode == 20) {
			// 获取Intent中的Bundle数据
			Bundle bundle = data.getExtras();
			// 获取Bundle中的数据，注意类型和key
			String cityName = bundle.getString("cityName");
			main_city_search.setText(cityName);
		}
	}

	private void Load() {
		// The grid is filled from the local array immediately, so it does not wait for the network
		// request below.
		class_adapter.setDatas(Arrays.asList(grid_1s_name));
		MainclassParser parsar = new MainclassParser();
		Network.httppost(this, parsar, new HttpResponse() {
			@Override
			// 在httppolst里面回调
			public void comeback(BaseEntity response) {
				// A null response is ignored, leaving list_apptitle, list_appcontent and
				// Const.list_appcontent_1 unchanged.
				if (response != null) {
					parser(response);
				}
			}
		});
	}

	private void parser(BaseEntity response) {
		// The cast relies on MainclassParser yielding a MainAppBean; any other BaseEntity subtype
		// would throw ClassCastException here.
		MainAppBean bean = (MainAppBean) response;
		list_apptitle = bean.getClassList();
		list_appcontent = bean.getAppList();
		// Publishes the app list through static Const state so it can be read outside this
		// activity.
		Const.list_appcontent_1 = list_appcontent;
	}

	// 跳到我们的另一个activity
	private void StartActivity(String keyWord) {
		// The city passed along is whatever main_city_search currently shows: Const.city, "全国", or
		// a city picked in CitySelectActivity.
		Intent intent = new Intent(this, ResoultActivity.class);
		intent.putExtra("keyword", keyWord);
		intent.putExtra("city", main_city_search.getText().toString().trim());
		startActivity(intent);
	}

	protected boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public class MinLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception while updating views is caught and dropped, so a broadcast arriving
			// when the views are unusable does not crash the app.
			try {
				if (!TextUtils.isEmpty(Const.position)) {
					// 设置GPS定位信息
					tv_gps.setText(Const.position);
					tv_start_sgps.setText("已定位");
					pop_location_city.setText(Const.city);
					main_city_search.setText(Const.city);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
	}

	@Override
	public void run() {
	}

	private boolean mIsStart;

	@Override
	public void onResume() {
		super.onResume();
		// Each analytics resume call is paired with the matching pause call in onPause().
		TestinAgent.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		TestinAgent.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in init() before the activity is torn down.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
