/*
 * Runs the home search screen: it fills five category grids from fixed keyword arrays, loads two
 * recommendation lists from the server into fragments shown under two radio buttons, and opens a
 * results screen with a keyword and the chosen city. Location comes from shared Const fields, read
 * once at setup and again whenever a "gps" broadcast reaches the inner receiver. Until
 * Const.isGPSDone is set, every search path only shows a toast. At creation it also asks the
 * server for version data and, when the version name differs, offers to download a package, check
 * its signature against this app's own and hand it to the installer. Setup order matters: the
 * popups are inflated before the views and listeners that use them, and the receiver registered in
 * init is released in onDestroy.
 */
package com.example.searchapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.searchapp.adapter.MainChoice2Adapter;
import com.example.searchapp.adapter.MainChoiceAdapter;
import com.example.searchapp.adapter.MiddleGridChoiceAdapter;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.MainAppBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.bean.MainAppTitleBean;
import com.example.searchapp.bean.UpdateBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.MainUpdateParser;
import com.example.searchapp.network.Mainclass2Parser;
import com.example.searchapp.network.MainclassParser;
import com.example.searchapp.network.Network;
import com.example.searchapp.tool.Info;
import com.example.searchapp.tool.UtilsTool;
import com.example.searchapp.widet.MianRecommd2Fragment;
import com.example.searchapp.widet.MianRecommdFragment;
import com.example.searchapp.widet.MyGridView;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;
import com.testin.commplatform.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The AMapLocationListener and Runnable callbacks further down have empty bodies, so location
 * reaches this screen only through the Const fields and the gps broadcast.
 */
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements AMapLocationListener,Runnable {
	public static String TAG = "LocTestDemo";
	private Vibrator mVibrator01 = null;
	private TextView main_city_search;
	/**
	 * Keyword labels for the five grids; Load hands each array to its adapter and the click
	 * listeners index back into the same array by position, so order and length must match what
	 * each grid shows.
	 */
	private String[] grid_1s_name, grid_2s_name, grid_foods_name,grid_hotels_name, grid_funs_name;

	private MyGridView grid_1, grid_2, grid_food, grid_hotel, grid_fun;
	public static boolean myGPSDone = false;
	public static boolean isLocation = false;
	public static final int UPDATA_CLIENT = 1;
	/**
	 * Both error codes have a case in handler, which shows a toast for each on the main thread.
	 */
	public static final int GET_UNDATAINFO_ERROR = 2;
	// 下载失败
	public static final int DOWN_ERROR = 3;
	private MainChoiceAdapter adapter_grid_1;
	private MainChoice2Adapter adapter_grid_2;
	private MiddleGridChoiceAdapter adapter_grid_foods;
	private MiddleGridChoiceAdapter adapter_grid_hotel;
	private MiddleGridChoiceAdapter adapter_grid_fun;
	private ImageView img_search;
	private Button main_img_login;
	private RadioButton main_radio_near, main_radio_company;
	private EditText et_search;
	/**
	 * True after the login button has opened pop1; the two popup actions reset it to false.
	 */
	private boolean flag = false;
	private TextView tv_gps,tv_start_sgps, myLocation, pop_all_city, pop_location_city;
	private LinearLayout fragment_up_layout, search_city, main_login,main_collect;
	private PopupWindow pop1, pop2;
	/**
	 * Whether grid_2 is currently expanded by the last item of grid_1.
	 */
	private boolean isShow = false;
	private Animation myAnimation_Scale1;
	private Animation myAnimation_Scale2;
	private ImageView img_ad;
	private List<MainAppTitleBean> list_apptitle;
	/**
	 * Holds the app list from whichever fetch finished last, Load or the second radio button; each
	 * fetch also copies it into its own Const slot.
	 */
	private List<MainAppContentBean> list_appcontent;
	private boolean mIsStart;
	private  MyProgressDialog dialog1;
	private  boolean isLoad=false;
	/**
	 * Created anew for each download and shared by the download thread and handler, either of
	 * which may end it.
	 */
	private ProgressDialog pd;
	private MinLoginReceiver receiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 键盘不压缩
		setContentView(R.layout.sercher_activity_main);
		// init must run before initListener because the listeners attach to views and popups that
		// init looks up; Load then fills the adapters and starts the first fetch.
		init();
		initListener();
		Load();

	}

	private void init() {
		// Screen size in pixels goes into Info here; onStart writes the same values into Const on
		// every start.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Info.widthPixels = dm.widthPixels;
		Info.heightPixels = dm.heightPixels;

		dialog1 = new MyProgressDialog(MainActivity.this,"加载中....");
		if(!isOpenNetwork()){   //没网开启，关闭progressDialog
				dialog1.closeProgressDialog();
		   }
		// The popups are inflated first because the Const block below writes into
		// pop_location_city, which exists only after initpopwindow.
		initpopwindow();
		initMainpopwindow();
		main_city_search = (TextView) findViewById(R.id.main_city_search);

		receiver = new MinLoginReceiver();// 新建一个广播接收器
		// The last entry, the more label, is the toggle that expands grid_2 rather than a search
		// keyword.
		grid_1s_name = new String[] { "美食", "咖啡店", "超市", "酒吧", "美容美发",
				"旅游", "票务", "加油站", "医院", "更多" };
		grid_2s_name = new String[] { "银行", "租赁", "服装", "教育", "培训", "娱乐",
				"酒店", "景点", "团购", "优惠" };
		grid_foods_name = new String[] { "中餐", "小吃快餐", "火锅", "川菜", "西餐厅",
				"肯德基" };
		grid_hotels_name = new String[] { "快捷酒店", "星级酒店", "度假村", "青年旅社", "旅馆",
				"招待所" };
		grid_funs_name = new String[] { "电影院", "KTV", "网吧", "酒吧", "咖啡厅",
				"景点" };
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
		// Each adapter is built with its grid; the label lists arrive later through setDatas in
		// Load.
		adapter_grid_1 = new MainChoiceAdapter(this, grid_1);
		adapter_grid_2 = new MainChoice2Adapter(this, grid_2);
		adapter_grid_foods = new MiddleGridChoiceAdapter(this, grid_food);
		adapter_grid_hotel = new MiddleGridChoiceAdapter(this, grid_hotel);
		adapter_grid_fun = new MiddleGridChoiceAdapter(this, grid_fun);
		main_radio_near = (RadioButton) findViewById(R.id.main_radio_near);
		main_radio_company = (RadioButton) findViewById(R.id.main_radio_company);
		myAnimation_Scale1 = AnimationUtils.loadAnimation(this,
				R.anim.popshow_anim);
		myAnimation_Scale2 = AnimationUtils.loadAnimation(this,
				R.anim.pophidden_anim);

		// If reading the version name fails, Info.mVersion keeps its old value and setup carries
		// on.
		try {
			Info.mVersion = UtilsTool.getVersionName(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When location was found before this screen opened, the labels are filled now; later
		// fixes arrive through the gps broadcast.
		if (Const.isGPSDone) {
			try {
			tv_start_sgps.setText("已定位");
			tv_gps.setText(Const.position);
			pop_location_city.setText(Const.city);
			main_city_search.setText(Const.city);	
		}catch(Exception e)
		{}
		}
		// Listens for the custom gps action; the matching unregister is in onDestroy, so each
		// registration here must stay paired with it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("gps");
		registerReceiver(receiver, filter);// 注册广播
		
		// The version check runs once per creation, alongside the request that Load starts.
		upate(this);
		
	}
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// Checked on every resume, not only at start, so returning with the network switched off
		// shows the exit dialog.
		if(!isOpenNetwork()){        //检验网络是否开启
			mydialog("需要网络支持，确定退出，先打开网络，重新运行顶搜！");
		}
	}

	private void initpopwindow() {
		LinearLayout pop_layout_2 = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.pop, null);
		pop_all_city = (TextView) pop_layout_2.findViewById(R.id.pop_all_city);
		pop_location_city = (TextView) pop_layout_2
				.findViewById(R.id.pop_location_city);
		// Sizes are raw pixels, 145 by 170, so the popup looks smaller on denser screens.
		pop2 = new PopupWindow(pop_layout_2, 145, 170);
		// A background drawable is what lets outside touches dismiss the popup on older platform
		// versions; transparent keeps the layout's own look.
		pop2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop2.setFocusable(false);
		pop2.update();
		pop2.setOutsideTouchable(true);
	}

	private void initMainpopwindow() {
		LinearLayout pop_layout_1 = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.main_pop, null);
		main_login = (LinearLayout) pop_layout_1.findViewById(R.id.main_login);
		main_collect = (LinearLayout) pop_layout_1.findViewById(R.id.main_collect);
		// Width follows the content while height is fixed at 180 pixels.
		pop1 = new PopupWindow(pop_layout_1, ViewGroup.LayoutParams.WRAP_CONTENT, 180);
		pop1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop1.setFocusable(false);
		pop1.update();
		pop1.setOutsideTouchable(true);
		
	}

	private void showDefaultFragment() {

		// Both fragment methods replace the same container, so only one recommendation list shows
		// at a time.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		MianRecommdFragment mFragmentUp = MianRecommdFragment.getInstance();
		ft.replace(R.id.main_fragment_up_layout, mFragmentUp);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);// 设置过渡动画
		// Allowing state loss lets this run from a network callback that arrives after the
		// activity saved its state, where a plain commit would throw.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Refreshed on every start, so code reading Const sees the current screen size.
		Const.screenWidth = dm.widthPixels;
		Const.screenHeigth = dm.heightPixels;
	}

	private void showFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		MianRecommd2Fragment ragmentUp = MianRecommd2Fragment
				.getInstance();
		ft.replace(R.id.main_fragment_up_layout, ragmentUp);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);// 设置过渡动画
		ft.commitAllowingStateLoss();
	}

	private void initListener() {

		// 默认选中就近推荐
		main_radio_near.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No request is made here, unlike the second button; the first list was fetched
				// once in Load.
				showDefaultFragment();
			}
		});

		// 为popwindow添加监听想
		pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the normal icon on any dismissal, including an outside touch.
				main_img_login.setBackgroundResource(R.drawable.icon_main);
			}
		});
		// 添加登陆事件
		main_img_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click while flag is set only clears it, and the following click shows the
				// popup again; for example open (flag true), outside touch dismisses, next click
				// clears flag, the one after reopens.
				if (flag) {
					flag = false;
				} else {
					main_img_login
							.setBackgroundResource(R.drawable.icon_main_click);
					// Anchored below the button, shifted 10 pixels left and 15 pixels down.
					pop1.showAsDropDown(main_img_login, -10, 15);
					flag = true;
				}
			}

		});
		// company单选按钮被选中，加载第二个Fragment
		main_radio_company.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// The second list is fetched once per activity. isLoad becomes true only after a
				// non-null response, so a null response closes the dialog and leaves the next click
				// to fetch again.
				if(!isLoad){
					dialog1.showProgressDialog();
					
					Mainclass2Parser parser = new Mainclass2Parser();
					Network.httppost(MainActivity.this, parser,
							new HttpResponse() {

								@Override
								public void comeback(BaseEntity response) {
									dialog1.closeProgressDialog();
									if (response != null) {
										isLoad=true;
										// The cast relies on this parser producing a MainAppBean.
										MainAppBean bean = (MainAppBean) response;
										list_appcontent = bean.getAppList();
										// Published to Const before the fragment swap below.
										Const.list_appcontent_2 = list_appcontent;
										showFragment();
									}
								}
							});
				}else{
					showFragment();
				
				}	
			}
		});
		grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items are blocked until Const.isGPSDone is set, since every search sends the
				// current city label.
				if(!Const.isGPSDone)
				{Toast.makeText(MainActivity.this, "未定位，请稍等", 500).show();
				}else{
				ImageView img = (ImageView) view
						.findViewById(R.id.main_item_grid_1_img);
				TextView tv = (TextView) view
						.findViewById(R.id.main_item_grid_1_tv);
				// With ten names the toggle is position 9; it flips isShow and grid_2's visibility
				// with the show or hide animation, while positions 0 to 8 search by their own
				// name.
				if (position == grid_1s_name.length - 1) {
					if (!isShow) {
						tv.setText("收起");
						img.setBackgroundResource(R.drawable.icon_arrow);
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
				}}
							}
		});
		// Unlike grid_1, every position here, 0 to 9, is a search keyword.
		grid_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!Const.isGPSDone)
				{Toast.makeText(MainActivity.this, "未定位，请稍等", 500).show();
				}else{
				StartActivity(grid_2s_name[position]);
			}	}
		});
		grid_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!Const.isGPSDone)
				{Toast.makeText(MainActivity.this, "未定位，请稍等", 500).show();
				}else{
				StartActivity(grid_foods_name[position]);
				}}
				
		});
		grid_hotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!Const.isGPSDone)
				{Toast.makeText(MainActivity.this, "未定位，请稍等", 500).show();
				}else{
				StartActivity(grid_hotels_name[position]);
			}}
		});
		grid_fun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!Const.isGPSDone)
				{Toast.makeText(MainActivity.this, "未定位，请稍等", 500).show();
				}else{
				StartActivity(grid_funs_name[position]);
			}}
		});
		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = et_search.getText().toString().trim();
				// The text is trimmed first, so input of only spaces counts as empty and is
				// rejected before the location check.
				if (str.equalsIgnoreCase("")) {
					Toast.makeText(MainActivity.this, "请输入内容！", Toast.LENGTH_SHORT).show();
				} else {
					if(!Const.isGPSDone)
					{Toast.makeText(MainActivity.this, "未定位，请稍等", 500).show();
					}else{
					StartActivity(str);
				}}
			}
		});
		// Text colors follow the checked state; these run alongside the click listeners above,
		// which switch the content.
		main_radio_near.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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
		// 跳转至城市切换界面
		search_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 100; onActivityResult reads the chosen city when the result code is
				// 20.
				Intent intent = new Intent(MainActivity.this,
						CitySelectActivity.class);
				startActivityForResult(intent, 100);
			}
		});
		// These popup items change only the city label that StartActivity later sends.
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
		main_collect.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing also fires pop1's dismiss listener, which restores the icon; flag is
				// cleared so the next button click opens the popup again.
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(MainActivity.this,CollectActivity.class);
				startActivity(intent);
			}
		});
		main_login.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not request 100, and a result of 20 must carry extras
		// with a cityName string.
		if (resultCode == 20) {
			Bundle bundle = data.getExtras();
			String city = bundle.getString("cityName");
			main_city_search.setText(city);

		}
	}

	private void Load() {

		// Arrays.asList wraps the fixed arrays, so the adapters see the same order the click
		// listeners index into.
		adapter_grid_1.setDatas(Arrays.asList(grid_1s_name));
		adapter_grid_2.setDatas(Arrays.asList(grid_2s_name));
		adapter_grid_foods.setDatas(Arrays.asList(grid_foods_name));
		adapter_grid_hotel.setDatas(Arrays.asList(grid_hotels_name));
		adapter_grid_fun.setDatas(Arrays.asList(grid_funs_name));
		MainclassParser parsar = new MainclassParser();
		// A null response leaves the radio labels as the layout set them and shows no fragment;
		// Load is not called again.
		Network.httppost(MainActivity.this, parsar, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {
				if (response != null) {
					 parser(response);
				}
			}
		});
	}

	/**
	 * The response must hold at least two class titles, the first naming the near button and the
	 * second the company button; the app list goes to Const.list_appcontent_1 before the default
	 * fragment is shown.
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

	private void StartActivity(String keyWord) {
		// The city is the label's current text, which may be the located city, a picked city or
		// the nationwide label.
		Intent intent = new Intent(MainActivity.this, ResoultActivity.class);
		intent.putExtra("keyword", keyWord);
		intent.putExtra("city", main_city_search.getText().toString().trim());
		startActivity(intent);
	}

	protected boolean isNumeric(String str) {
		// The pattern allows zero digits, so an empty string counts as numeric; "123" gives true
		// and "12a" false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the single register call in init.
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * An inner class so it can write the activity's views directly; it ignores the intent's
	 * contents and reads Const instead.
	 */
	public class MinLoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
				try {
					// An empty position means no fix yet, so the labels keep their old text.
					if(!TextUtils.isEmpty(Const.position)){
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
	public void onProviderDisabled(String provider) {		
	}

	@Override
	public void onProviderEnabled(String provider) {		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		
		
	}
	 @Override
	    public void onLocationChanged(Location location)
	    {
		 
	    }
	 /**
	  * Returns false when there is no active network, otherwise whether that network reports
	  * itself available.
	  */
	 private boolean isOpenNetwork() {   //判断网络开启的方法
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager.getActiveNetworkInfo() != null) {
				return connManager.getActiveNetworkInfo().isAvailable();
			}
			return false;
		}
	 /**
	  * The dialog cannot be cancelled, so confirming is the only way out, and it ends the whole
	  * process.
	  */
	 public void mydialog(String msg)   //弹出退出对话框
		{
			new AlertDialog.Builder(this)
					.setTitle(msg)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					}).setCancelable(false).show();
		}
	@Override
	public void run() {
		
	}
	
	 @Override
		public void onResume() {
			super.onResume();
			// Each analytics agent's resume call here is paired with its pause call in onPause
			// below.
			TestinAgent.onResume(this); // 开放测试渠道
			MobclickAgent.onResume(this);

		}

		@Override
		public void onPause() {
			super.onPause();
			TestinAgent.onPause(this); // 开放测试渠道
			MobclickAgent.onPause(this);

		}
		/**
		 * Proceeds only when the response carries a non-empty version; the installed version name
		 * is then compared with the server's as text, ignoring case, not as ordered numbers.
		 */
		public void upate(final Activity context){
			 
			MainUpdateParser upParser = new MainUpdateParser();
			Network.httppost(context, upParser,
					new HttpResponse() {

						 private String down_url;
						private String version;
						private String version_net;
						@Override
						public void comeback(BaseEntity response) {
							if (response != null) {
								UpdateBean bean = (UpdateBean) response;
								if(bean!= null&&bean.getVersion() != null&&!bean.getVersion().equalsIgnoreCase(""))
								{
									version_net= bean.getVersion();
								try {
									version = UtilsTool.getVersionName(context);
								} catch (Exception e) {
									e.printStackTrace();
								}
								down_url = bean.getApk();
								
								// Any difference shows the dialog; for example installed 1.2 and
								// server " 1.2" trims to equal, so nothing shows, while server 1.1
								// differs and shows it even though it is lower.
								if(version_net != null && !version.equalsIgnoreCase(version_net.trim())){
									 showdialog(context, down_url,bean.getState(),bean.getMsg()).show();

								}
						}
						}
					}});

		}

		/**
		 * Builds the dialog without showing it, since upate calls show; the cancel label sits on
		 * the positive button and the update label on the negative one, which starts downLoadApk
		 * with the server's URL.
		 */
		public android.app.AlertDialog showdialog(final Context context,final String downUrl,String state,String msg)
		{
			android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(context);
			dialog.setTitle("版本更新");
			dialog.setMessage(msg);
			dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					return;

				}
			}).setNegativeButton("更新", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					downLoadApk(downUrl);
				}
			});
			return dialog.create();

		}

		/*
		 * 从服务器中下载APK
		 */
		protected void downLoadApk(final String downUrl) {
			// A horizontal bar so getFileFromServer can report bytes copied against the content
			// length.
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage("正在下载更新");
			pd.show();
			// The download runs on a new thread so network and file work stay off the main thread;
			// any exception is reported back through handler.
			new Thread() {
				@Override
				public void run() {
					try {
						File file = getFileFromServer(downUrl, pd);
						sleep(3000);
						// The signature check runs only when a file was written, after the wait
						// and just before the install. A mismatch deletes the downloaded package
						// and throws, so the catch below reports it with the same DOWN_ERROR
						// toast as a failed download, and installApk is never reached.
						if (file != null && !hasOwnSignature(file)) {
							file.delete();
							throw new SecurityException("update package signature differs");
						}
						installApk(file);
						pd.dismiss(); // 结束掉进度条对话框
					} catch (Exception e) {
						Message msg = new Message();
						msg.what = DOWN_ERROR;
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			}.start();
		}

		/**
		 * Compares both package name and the full signature array with the installed app's; an
		 * unparsable archive, one with no signatures, or a failed lookup of this app all give
		 * false.
		 */
		private boolean hasOwnSignature(File file) {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			try {
				PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
				return getPackageName().equals(archive.packageName)
						&& Arrays.equals(archive.signatures, own.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		// 安装apk
		protected void installApk(File file) {
			// Hands the file to the activity that views package archives, through a file URI.
			Intent intent = new Intent();
			// 执行动作
			intent.setAction(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
		/**
		 * Created as a field while the activity is built on the main thread, so handleMessage runs
		 * there and may touch toasts and pd.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case GET_UNDATAINFO_ERROR:
					// 服务器超时
					Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG).show();
					break;
				case DOWN_ERROR:
					// 下载apk失败
					Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
					// Closes the bar that the download thread left open when it failed.
					pd.cancel();
					break;
				}
			}
		};
		/**
		 * Static and driven only by its arguments; it returns null without any request when
		 * external storage is not mounted.
		 */
		public static File getFileFromServer(String path, ProgressDialog pd) throws Exception{  
			//如果相等的话表示sd卡存在  
			if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {  
			     URL url = new URL(path);  
			     HttpURLConnection conn =  (HttpURLConnection) url.openConnection();  
			     // Connection attempts give up after 5000 ms.
			     conn.setConnectTimeout(5000);  
			     //获取到文件的大小   
			     pd.setMax(conn.getContentLength());  
			     // Always the same name in the storage root, so each download overwrites the
			     // previous one.
			     File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");  
			     // The streams are closed and the connection released even when the copy fails.
			     try (InputStream is = conn.getInputStream();  
			          FileOutputStream fos = new FileOutputStream(file);  
			          BufferedInputStream bis = new BufferedInputStream(is)) {  
			     // Copies in reads of up to 1024 bytes; total is the running count, so after three
			     // full reads the bar shows 3072.
			     byte[] buffer = new byte[1024];  
			     int len ;  
			     int total=0;  
			     while((len =bis.read(buffer))!=-1){  
			         fos.write(buffer, 0, len);  
			         total+= len;  
			         //获取当前下载量  
			        pd.setProgress(total);  
			     }  
			     } finally {  
			         conn.disconnect();  
			     }  
			     // Reached only after the whole body has been copied; a read or write error throws
			     // instead.
			     return file;  
			}  
			else{  
			     return null;  
			}  
			}	
}
