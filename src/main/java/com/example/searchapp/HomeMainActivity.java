/*
 * Drives a search app's home screen: five keyword grids are filled from fixed string arrays, a
 * network call labels two tabs and swaps recommendation fragments into one container, and the
 * device position is tracked. Network results go into static fields on Const for the fragments.
 * Location fixes are also stored on Const and announced with a "gps" broadcast, which the inner
 * receiver turns into screen text. Every search path ends in StartActivity, which pairs a keyword
 * with the city label currently shown. onCreate must run init before initListener and Load, since
 * both use the views, adapters and popups that init creates.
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
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.example.searchapp.adapter.MainChoiceAdapterHome;
import com.example.searchapp.adapter.MainChoiceAdapterHome2;
import com.example.searchapp.adapter.MiddleGridChoiceAdapter;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.MainAppBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.bean.MainAppTitleBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.Mainclass2Parser;
import com.example.searchapp.network.MainclassParser;
import com.example.searchapp.network.Network;
import com.example.searchapp.tool.AMapUtil;
import com.example.searchapp.tool.Info;
import com.example.searchapp.widet.MianRecommd2Fragment;
import com.example.searchapp.widet.MianRecommdFragment;
import com.example.searchapp.widet.MyGridView;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements the location listener so fixes from the manager arrive in
 * onLocationChanged(AMapLocation). Runnable makes the activity the target of the 12-second delayed
 * post in onCreate.
 */
public class HomeMainActivity extends FragmentActivity implements
		AMapLocationListener, Runnable {

	public static String TAG = "LocTestDemo";
	/**
	 * The pattern "[0-9]*" with matches() must cover the whole string, so "123" gives true and
	 * "12a" gives false. Because * allows zero digits, an empty string also gives true.
	 */
	protected boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	
	/**
	 * Each name array is both the adapter data set in Load and the lookup table in its grid's
	 * click listener, so position n in a grid must be entry n here. In grid_1s_name the last entry
	 * is the expand toggle, not a search keyword.
	 */
	private String grid_1s_name[];
	private String grid_2s_name[];
	private String grid_foods_name[];
	private String grid_hotels_name[];
	private String grid_funs_name[];
	private MyGridView grid_1;
	private MyGridView grid_2;
	private MyGridView grid_food;
	private MyGridView grid_hotel;
	private MyGridView grid_fun;
	private MainChoiceAdapterHome adapter_grid_1;
	private MainChoiceAdapterHome2 adapter_grid_2;
	private MiddleGridChoiceAdapter adapter_grid_foods;
	private MiddleGridChoiceAdapter adapter_grid_hotel;
	private MiddleGridChoiceAdapter adapter_grid_fun;
	private ImageView img_search;
	private Button main_img_login;
	private EditText et_search;// 输入框
	private TextView tv_gps;
	private TextView tv_start_sgps;
	private MinLoginReceiver receiver;

	private LinearLayout fragment_up_layout;

	private RadioButton main_radio_near;
	private RadioButton main_radio_company;
	private LinearLayout search_city;// 搜索城市

	private TextView main_city_search;
	private TextView pop_location_city;
	private TextView pop_all_city;

	private PopupWindow pop1;
	private PopupWindow pop2;

	/**
	 * Filled by parser from the main response; parser reads indexes 0 and 1, so the response must
	 * carry at least two titles.
	 */
	private List<MainAppTitleBean> list_apptitle;
	private List<MainAppContentBean> list_appcontent;

	/**
	 * Set to null by onDestroy and stopLocation, which is why every lifecycle method checks it
	 * before use.
	 */
	private LocationManagerProxy mAMapLocManager = null;
	private AMapLocation aMapLocation;
	private Handler handler = new Handler();
	private Vibrator mVibrator01 = null;
	private boolean mIsStart;
	/**
	 * True while pop1 has been opened by the login button; cleared by that button's next click or
	 * by either popup item.
	 */
	private boolean flag = false;
	/**
	 * Whether grid_2 is expanded below grid_1; flipped only by the last cell of grid_1.
	 */
	private boolean isShow = false;

	private Animation myAnimation_Scale1;
	private Animation myAnimation_Scale2;
	private LinearLayout main_login, main_collect;
	private MyProgressDialog dialog;
	private MyProgressDialog dialog1;

	/**
	 * Becomes true only after the second tab's request returns a non-null response.
	 */
	private boolean isLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.footer_home);
		init();
		initListener();
		Load();
		// Turns off GPS and asks for network-based ("lbs") updates, at most every 5000 ms or 10 m.
		// The post runs this activity's run method after 12 seconds.
		mAMapLocManager = LocationManagerProxy
				.getInstance(HomeMainActivity.this);
		mAMapLocManager.setGpsEnable(false);
		mAMapLocManager.requestLocationUpdates("lbs", 5000, 10, this);
		handler.postDelayed(this, 12000);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size goes to Info here, and onStart writes it to Const as well.
		Info.widthPixels = dm.widthPixels;
		Info.heightPixels = dm.heightPixels;
		// dialog covers the first load in Load; dialog1 covers only the second tab's request.
		dialog = new MyProgressDialog(HomeMainActivity.this, "加载中....");
		// This dialog stays up until Load gets its response, a null one included.
		dialog.showProgressDialog();
		dialog1 = new MyProgressDialog(HomeMainActivity.this, "加载中....");
		initpopwindow();
		initMainpopwindow();
		main_city_search = (TextView) findViewById(R.id.main_city_search);
		// Registered for the "gps" action that onLocationChanged sends; onDestroy unregisters it.
		receiver = new MinLoginReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("gps");
		registerReceiver(receiver, filter);
		grid_1s_name = new String[] { "美食", "咖啡店", "超市", "酒吧", "美容美发", "旅游",
				"娱乐", "更多" };
		grid_2s_name = new String[] { "票务", "加油站", "医院", "银行", "租赁", "服装", "教育",
				"培训" };
		grid_foods_name = new String[] { "中餐", "小吃快餐", "火锅", "川菜", "西餐厅", "肯德基" };
		grid_hotels_name = new String[] { "快捷酒店", "星级酒店", "度假村", "青年旅社", "旅馆",
				"招待所" };
		grid_funs_name = new String[] { "电影院", "KTV", "网吧", "酒吧", "咖啡厅", "景点" };
		grid_1 = (MyGridView) findViewById(R.id.main_grid_1);
		grid_2 = (MyGridView) findViewById(R.id.main_grid_2);
		grid_food = (MyGridView) findViewById(R.id.main_grid_food);
		grid_hotel = (MyGridView) findViewById(R.id.main_grid_hotel);
		grid_fun = (MyGridView) findViewById(R.id.main_grid_fun);
		img_search = (ImageView) findViewById(R.id.main_img_search);
		main_img_login = (Button) findViewById(R.id.main_img_login);
		et_search = (EditText) findViewById(R.id.main_et_search);
		tv_gps = (TextView) findViewById(R.id.main_tv_gps);
		tv_start_sgps = (TextView) findViewById(R.id.main_tv_start_sgps);
		fragment_up_layout = (LinearLayout) findViewById(R.id.main_fragment_up_layout);
		search_city = (LinearLayout) findViewById(R.id.search_city);
		adapter_grid_1 = new MainChoiceAdapterHome(this, grid_1);
		adapter_grid_2 = new MainChoiceAdapterHome2(this, grid_2);
		adapter_grid_foods = new MiddleGridChoiceAdapter(this, grid_food);
		adapter_grid_hotel = new MiddleGridChoiceAdapter(this, grid_hotel);
		adapter_grid_fun = new MiddleGridChoiceAdapter(this, grid_fun);
		main_radio_near = (RadioButton) findViewById(R.id.main_radio_near);
		main_radio_company = (RadioButton) findViewById(R.id.main_radio_company);
		mIsStart = false;
		mVibrator01 = (Vibrator) this.getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		mAMapLocManager = LocationManagerProxy
				.getInstance(HomeMainActivity.this);
		mAMapLocManager.requestLocationUpdates(
				"lbs", 5000, 10, this);
		mIsStart = true;
		// Starts on the first tab, the one whose fragment parser shows after the first load.
		main_radio_near.setChecked(true);
		// Scale1 plays when grid_2 is shown and Scale2 when it is hidden.
		myAnimation_Scale1 = AnimationUtils.loadAnimation(HomeMainActivity.this,
				R.anim.popshow_anim);
		myAnimation_Scale2 = AnimationUtils.loadAnimation(HomeMainActivity.this,
				R.anim.pophidden_anim);
	}

	private void initpopwindow() {
		LinearLayout pop_layout_2 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.pop, null);
		pop_all_city = (TextView) pop_layout_2.findViewById(R.id.pop_all_city);

		pop_location_city = (TextView) pop_layout_2
				.findViewById(R.id.pop_location_city);

		// Size is 145 by 170 raw pixels. The background drawable and outside-touchable setting let
		// a touch outside the window close the popup.
		pop2 = new PopupWindow(pop_layout_2, 145, 170);
		pop2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop2.setFocusable(false);
		pop2.update();
		pop2.setOutsideTouchable(true);
	}

	private void initMainpopwindow() {
		LinearLayout pop_layout_1 = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.main_pop, null);
		main_login = (LinearLayout) pop_layout_1.findViewById(R.id.main_login);
		main_collect = (LinearLayout) pop_layout_1
				.findViewById(R.id.main_collect);
		// Wraps its content horizontally and is 180 pixels tall; it holds the login and collect
		// entries.
		pop1 = new PopupWindow(pop_layout_1, LayoutParams.WRAP_CONTENT, 180);
		pop1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop1.setFocusable(false);
		pop1.update();
		pop1.setOutsideTouchable(true);
	}

	/**
	 * commitAllowingStateLoss lets this run from the network callback even after the activity
	 * state has been saved, where commit would throw.
	 */
	private void showDefaultFragment() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		MianRecommdFragment mFragmentUp = MianRecommdFragment.getInstance();
		ft.replace(R.id.main_fragment_up_layout, mFragmentUp);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Refreshed on every start, so Const tracks the current display size.
		Const.screenWidth = dm.widthPixels;
		Const.screenHeigth = dm.heightPixels;
	}

	/**
	 * Called only after the company tab has stored its list in Const.list_appcontent_2, either in
	 * the same callback or from the earlier cached load.
	 */
	private void showFragment() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		MianRecommd2Fragment ragmentUp = MianRecommd2Fragment.getInstance();
		ft.replace(R.id.main_fragment_up_layout, ragmentUp);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commitAllowingStateLoss();
	}

	private void initListener() {

		/** 附近 */
		main_radio_near.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDefaultFragment();
			}
		});

		// Restores the normal icon however pop1 closes, by outside touch or by one of its items.
		pop1.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				main_img_login.setBackgroundResource(R.drawable.icon_main);
			}
		});

		main_img_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A true flag means the previous click opened pop1; this click only clears it.
				// Example: click one opens the popup, click two resets flag, click three opens it
				// again.
				if (flag == true) {
					flag = false;
				} else {
					main_img_login.setBackgroundResource(R.drawable.icon_main_click);
					pop1.showAsDropDown(main_img_login, -10, 15);
					flag = true;
				}
			}
		});

		main_radio_company.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The second tab's data is fetched once and cached. If the response is null,
				// isLoad stays false, dialog1 closes and the next click fetches again.
				if (!isLoad) {
					dialog1.showProgressDialog();
					Mainclass2Parser parser = new Mainclass2Parser();
					Network.httppost(HomeMainActivity.this, parser,
							new HttpResponse() {

								@Override
								public void comeback(BaseEntity response) {
									dialog1.closeProgressDialog();
									if (response != null) {
										isLoad = true;
										MainAppBean bean = (MainAppBean) response;
										list_appcontent = bean.getAppList();
										Const.list_appcontent_2 = list_appcontent;
										showFragment();
									}
								}
							});
				} else {
					showFragment();
				}
			}
		});

		/** 第一个grid */
		grid_1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageView img = (ImageView) view
						.findViewById(R.id.main_item_grid_1_img);
				TextView tv = (TextView) view
						.findViewById(R.id.main_item_grid_1_tv);
				// With eight names the last index is 7, so cell 7 toggles grid_2 and cells 0 to 6
				// start a search with their name.
				if (position == grid_1s_name.length - 1) {
					if (isShow == false) {
						tv.setText("收起");
						img.setBackgroundResource(R.drawable.icon_arrow_home);
						grid_2.setVisibility(View.VISIBLE);
						grid_2.startAnimation(myAnimation_Scale1);
						isShow = true;
					} else {
						tv.setText("更多");
						img.setBackgroundResource(R.drawable.icon_more);
						grid_2.setVisibility(View.GONE);
						grid_2.startAnimation(myAnimation_Scale2);
						isShow = false;
					}
				} else {
					StartActivity(grid_1s_name[position]);
				}
			}
		});

		grid_2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivity(grid_2s_name[position]);
			}
		});

		grid_food.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivity(grid_foods_name[position]);
			}
		});

		grid_hotel.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivity(grid_hotels_name[position]);
			}
		});

		grid_fun.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				StartActivity(grid_funs_name[position]);
			}
		});

		img_search.setOnClickListener(new OnClickListener() {// 获得输入框中的内容然后判断输入框是否为空，否，开启ResoultActivity，并传值str

			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so the toast shows instead
				// of a search.
				String str = et_search.getText().toString().trim();
				if (str.equalsIgnoreCase("")) {
					Toast.makeText(HomeMainActivity.this, "请输入内容！", Toast.LENGTH_SHORT)
							.show();
				} else {
					StartActivity(str);
				}
			}
		});

		main_radio_near.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					main_radio_near.setTextColor(Color.WHITE);
				} else {
					main_radio_near.setTextColor(Color.BLACK);
				}
			}
		});

		main_radio_company
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							main_radio_company.setTextColor(Color.WHITE);
						} else {
							main_radio_company.setTextColor(Color.BLACK);
						}
					}
				});

		search_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeMainActivity.this,
						CitySelectActivity.class);
				// Request code 100 is sent, but onActivityResult checks only the result code.
				HomeMainActivity.this.startActivityForResult(intent, 100);
			}
		});

		pop_location_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Const.city holds the city from the latest fix and stays unset until one arrives.
				main_city_search.setText(Const.city);
			}
		});
		pop_all_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				main_city_search.setText("全国");
			}
		});

		main_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(HomeMainActivity.this,
						CollectActivity.class);
				HomeMainActivity.this.startActivity(intent);
			}
		});

		main_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(HomeMainActivity.this,
						LoginActivity.class);
				HomeMainActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 20 means a city was picked; its name is read from the "cityName" extra, so
		// data and its extras must be present.
		if (resultCode == 20) {
			Bundle extras = data.getExtras();
			String cityName = extras.getString("cityName");
			main_city_search.setText(cityName);
		}
	}

	private void Load() {
		// Arrays.asList gives fixed-size lists backed by the name arrays, keeping adapter
		// positions aligned with the listeners' lookups.
		adapter_grid_1.setDatas(Arrays.asList(grid_1s_name));
		adapter_grid_2.setDatas(Arrays.asList(grid_2s_name));
		adapter_grid_foods.setDatas(Arrays.asList(grid_foods_name));
		adapter_grid_hotel.setDatas(Arrays.asList(grid_hotels_name));
		adapter_grid_fun.setDatas(Arrays.asList(grid_funs_name));

		MainclassParser parsar = new MainclassParser();
		// A null response only closes the dialog, so the tabs keep their layout labels and no
		// fragment is placed.
		Network.httppost(this, parsar, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {
				dialog.closeProgressDialog();
				if (response != null) {
					parser(response);
				}
			}
		});
	}

	/**
	 * Casts to MainAppBean and needs two or more class titles, or get(1) throws. The app list is
	 * stored on Const before the default fragment is shown.
	 */
	private void parser(BaseEntity response) {
		MainAppBean bean = (MainAppBean) response;
		list_apptitle = bean.getClassList();
		list_appcontent = bean.getAppList();
		Const.list_appcontent_1 = list_appcontent;
		main_radio_near.setText(list_apptitle.get(0).getName());
		main_radio_company.setText(list_apptitle.get(1).getName());
		showDefaultFragment();
	}
	
	/**
	 * The city extra is whatever label is shown: the layout default, the located city, a picked
	 * city or the nationwide label.
	 */
	private void StartActivity(String keyWord) {
		Intent intent = new Intent(HomeMainActivity.this,
				ResoultActivity.class);
		intent.putExtra("keyword", keyWord);
		intent.putExtra("city", main_city_search.getText().toString().trim());
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Asks again for the updates that onPause removed.
		if (mAMapLocManager != null) {
			mAMapLocManager.requestLocationUpdates("lbs", 5000, 10, this);
		}
	}

	@Override
	protected void onPause() {
		// Updates stop while the activity is paused and are requested again in onResume.
		super.onPause();
		MobclickAgent.onPause(this);
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Updates are removed before the manager is destroyed, and the field is nulled so later
		// checks skip it. The receiver registered in init is released here.
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();
		}
		mAMapLocManager = null;
		unregisterReceiver(receiver);
		super.onDestroy();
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

	/**
	 * Required by the listener interface; the shown code handles fixes only in the AMapLocation
	 * overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				// Either key may be missing from the extras, and getString then returns null. A
				// null desc is handled where Const.position is set.
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			String str = ("定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
					+ location.getAccuracy() + "米" + "\n定位方式:"
					+ location.getProvider() + "\n定位时间:"
					+ AMapUtil.convertToTime(location.getTime()) + "\n城市编码:"
					+ cityCode + "\n位置描述:" + desc + "\n省:"
					+ location.getProvince() + "\n市:" + location.getCity()
					+ "\n区(县):" + location.getDistrict() + "\n城市编码:"
					+ location.getCityCode() + "\n区域编码:"
					+ location.getAdCode());
			// The full fix summary goes only to standard output, not to the screen.
			System.out.println(str);
			Const.city = location.getCity();
			// Spaces are stripped from the description before it is shown as the position; without
			// a description the city name is the position.
			Const.position = desc != null ? desc.replace(" ", "") : location.getCity();
			// Coordinates are kept as decimal strings, built by concatenating with an empty
			// string.
			Const.lat = location.getLatitude() + "";
			Const.lng = location.getLongitude() + "";
			// The implicit "gps" broadcast reaches MinLoginReceiver, which reads the Const fields
			// set just above, so they must be written first.
			Intent intent = new Intent();
			intent.setAction("gps");
			sendBroadcast(intent);
		}
	}

	/**
	 * Does the same teardown as onDestroy; afterwards onResume and onPause skip the manager
	 * because it is null.
	 */
	private void stopLocation() {
		// 停止定位
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();
		}
		mAMapLocManager = null;
	}

	@Override
	public void run() {
	}

	/**
	 * Runs on each "gps" broadcast. The status text is always set, but the city labels change only
	 * when a position is known, so each such fix replaces any city the user picked.
	 */
	public class MinLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			tv_gps.setText(Const.position);
			tv_start_sgps.setText("已定位");
			if (!TextUtils.isEmpty(Const.position)) {
				pop_location_city.setText(Const.city);
				main_city_search.setText(Const.city);
			}
		}
	}
}
