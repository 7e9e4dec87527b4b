/*
 * Hosts five child activities as tabs, switched by five RadioButtons, and runs a one-shot AMap
 * location request whose result goes into static fields on Const and out as a "gps" broadcast.
 * onCreate builds the intents, the radio listeners and the tabs, then the first onStart clicks the
 * second button so that tab is shown without starting location. Checking the third or fourth
 * button, or the second after its first time, calls startLocation. onLocationChanged stores the
 * fix and stops updates. While Const.isGPSDone is false, onStart shows a non-cancelable retry
 * dialog, and each retry starts a 30-second timer that reports back through myHandle.
 */
package com.example.searchapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.example.searchapp.consts.Const;
import com.example.searchapp.tool.AMapUtil;
import com.example.searchapp.tool.UtilsTool;
import com.dradatro.searchapp.R;

public class TabHostActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener, AMapLocationListener {

	/**
	 * Set in setupIntent; onCheckedChanged dereferences it, so it must exist before any button
	 * changes state.
	 */
	private TabHost mHost;
	private Intent recommendIntent;
	private Intent mHomeMain;
	private Intent mClassesMainIntent;
	private Intent mNearByIntent;
	private Intent mToolsIntent;
	/**
	 * True while a request is active; startLocation does nothing while it is set, and stopLocation
	 * or a fix clears it.
	 */
	private boolean isLocation;
	/**
	 * Progress dialog shown when the user chooses to retry; a fix or myHandle dismisses it.
	 */
	private Dialog dialog;
	/**
	 * radiobutton组
	 */
	private RadioButton[] radioButtons = new RadioButton[5];
	/**
	 * pressed中的图片
	 */
	private int pics_pressed[] = new int[5];
	/**
	 * not pressed时图片
	 */
	private int pics_na[] = new int[5];

	/**
	 * Only the first onStart of this instance clicks the second button, so coming back to the
	 * activity keeps the tab the user left on.
	 */
	private boolean flag = true; // 是否为第一次启动

	/**
	 * Makes the first check of the second button, which is the click from onStart, skip
	 * startLocation.
	 */
	private boolean isFirstIn = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tabhost);
		recommendIntent = new Intent(TabHostActivity.this,
				RecommendMainActivity.class);
		mHomeMain = new Intent(TabHostActivity.this, MainActivity.class);
		mClassesMainIntent = new Intent(TabHostActivity.this,
				ClassesMainActivity.class);
		mNearByIntent = new Intent(TabHostActivity.this,
				NearbyMainActivity.class);
		mToolsIntent = new Intent(TabHostActivity.this, ToolsMainActivity.class);
		dialog = new Dialog(TabHostActivity.this);
		dialog.setTitle("定位中...");
		// initRadios needs the views from setContentView, and setupIntent needs the intents built
		// above.
		initRadios();
		setupIntent(); // 添加各标签页
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (flag) {
			flag = false;
			((RadioButton) findViewById(R.id.radio_button1)).performClick();
		}

		// If no fix has been stored yet, the retry dialog appears again on every onStart.
		if (!Const.isGPSDone) {
			myLocationdialog("定位未成功,是否重新定位！");
		}
	}

	/**
	 * 初始化五个RadioButton
	 */
	private void initRadios() {
		((RadioButton) findViewById(R.id.radio_button0))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button1))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button2))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button3))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button4))
				.setOnCheckedChangeListener(this);

		// Array order matches the tab order in setupIntent and the image indices below.
		radioButtons[0] = (RadioButton) findViewById(R.id.radio_button0);
		radioButtons[1] = (RadioButton) findViewById(R.id.radio_button1);
		radioButtons[2] = (RadioButton) findViewById(R.id.radio_button2);
		radioButtons[3] = (RadioButton) findViewById(R.id.radio_button3);
		radioButtons[4] = (RadioButton) findViewById(R.id.radio_button4);

		// Index i of pics_pressed and pics_na belongs to radioButtons[i], and button_change looks
		// images up by that index.
		pics_pressed[0] = R.drawable.icon_recommend_normal;
		pics_na[0] = R.drawable.icon_recommend_press;

		pics_pressed[1] = R.drawable.icon_home_normal;
		pics_na[1] = R.drawable.icon_home_press;

		pics_pressed[2] = R.drawable.icon_class_normal;
		pics_na[2] = R.drawable.icon_class_press;

		pics_pressed[3] = R.drawable.icon_neaby_normal;
		pics_na[3] = R.drawable.icon_nearby_press;

		pics_pressed[4] = R.drawable.icon_tool_normal;
		pics_na[4] = R.drawable.icon_tool_press;
	}

	/**
	 * The match is by reference. For example, passing radio_button2 resets indices 0, 1, 3 and 4
	 * to pics_na and gives index 2 its pics_pressed image. A button not in the array leaves all
	 * five reset.
	 */
	public void button_change(RadioButton radioButton) {
		// 对按钮的操作
		// 先将所有按钮的背景换成未按下的点击状态时的图片
		for (int i = 0; i < radioButtons.length; i++) {
			radioButtons[i].setBackgroundResource(pics_na[i]);
		}
		// 再将点击的按钮的图片换成相应的按钮点击时的图片
		for (int i = 0; i < radioButtons.length; i++) {
			if (radioButton == radioButtons[i]) {
				radioButtons[i].setBackgroundResource(pics_pressed[i]);
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; calls with isChecked false fall through.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				// Each tag must equal one added in setupIntent; radio_button0 selects the first
				// tab, which shows RecommendMainActivity.
				mHost.setCurrentTabByTag("mblog_tab");
				button_change((RadioButton) findViewById(R.id.radio_button0));
				break;
			case R.id.radio_button1:
				mHost.setCurrentTabByTag("message_tab");
				button_change((RadioButton) findViewById(R.id.radio_button1));
				// The first check comes from onStart's performClick and is skipped, so launch
				// alone does not start location; every later check of this button does.
				if(isFirstIn == true){
					isFirstIn = false;
				}else{
					startLocation();
				}
				break;
			case R.id.radio_button2:
				mHost.setCurrentTabByTag("userinfo_tab");
				button_change((RadioButton) findViewById(R.id.radio_button2));
				// startLocation returns at once if a request is already running.
				startLocation();
				break;
			case R.id.radio_button3:
				mHost.setCurrentTabByTag("search_tab");
				button_change((RadioButton) findViewById(R.id.radio_button3));
				startLocation();
				break;
			case R.id.radio_button4:
				mHost.setCurrentTabByTag("more_tab");
				button_change((RadioButton) findViewById(R.id.radio_button4));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Tabs are added in button order, and every tag must match a case in onCheckedChanged. All
	 * indicators use the app name as their label.
	 */
	private void setupIntent() {
		mHost = getTabHost();

		mHost.addTab(buildTabSpec("mblog_tab", R.string.app_name,
				R.drawable.btn_nearby, recommendIntent));
		mHost.addTab(buildTabSpec("message_tab", R.string.app_name,
				R.drawable.btn_classes, mHomeMain));
		mHost.addTab(buildTabSpec("userinfo_tab", R.string.app_name,
				R.drawable.btn_recommend, mClassesMainIntent));

		mHost.addTab(buildTabSpec("search_tab", R.string.app_name,
				R.drawable.btn_home, mNearByIntent));
		mHost.addTab(buildTabSpec("more_tab", R.string.app_name,
				R.drawable.btn_tool, mToolsIntent));

	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// The tab shows the activity that the given intent starts.
		return mHost.newTabSpec(tag).setIndicator(getString(resLabel),
				getResources().getDrawable(resIcon)).setContent(content);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back opens the exit dialog and is consumed, so the activity stays until 确定.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the down event is handled here; the back key's up event still goes to super.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				dialog();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);

	}

	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TabHostActivity.this);
		builder.setTitle("提示");
		builder.setMessage("你确定退出吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// System.exit ends the whole process, so onDestroy and its stopLocation do not
				// run.
				System.exit(0);

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// If getVersionName throws, the exception is swallowed and the menu has no version
			// item.
			menu.add("当前版本："+UtilsTool.getVersionName(TabHostActivity.this));
		} catch (Exception e) {
		}
		return super.onCreateOptionsMenu(menu);
	}
	public void startLocation() {
		if (!isLocation) {
			isLocation = true;
			mAMapLocManager = LocationManagerProxy
					.getInstance(TabHostActivity.this);
			// Asks the "lbs" provider for updates at least 5000 ms and 10 m apart, delivered to
			// onLocationChanged(AMapLocation).
			mAMapLocManager.requestLocationUpdates("lbs", 5000, 10, this);
		}
	}
	/**
	 * Android Location callbacks are left empty; fixes are handled in the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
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
	/**
	 * Non-null only between startLocation and stopLocation.
	 */
	private LocationManagerProxy mAMapLocManager;
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String cityCode = "";
			String desc = "";
			// With no extras, cityCode and desc keep empty strings; getString returns null for a
			// missing key, which the desc check below handles.
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			// Built only for System.out and not shown to the user.
			String str = ("定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
					+ location.getAccuracy() + "米" + "\n定位方式:"
					+ location.getProvider() + "\n定位时间:"
					+ AMapUtil.convertToTime(location.getTime()) + "\n城市编码:"
					+ cityCode + "\n位置描述:" + desc + "\n省:"
					+ location.getProvince() + "\n市:" + location.getCity()
					+ "\n区(县):" + location.getDistrict() + "\n城市编码:"
					+ location.getCityCode() + "\n区域编码:"
					+ location.getAdCode());
			System.out.println(str);
			// Stored as shared static state; lat and lng become strings by concatenation with "".
			Const.city = location.getCity();
			Const.lat = location.getLatitude() + "";
			Const.lng = location.getLongitude() + "";
			// If desc is null, the city name is stored as the position instead. The finally block
			// stops updates, so one request yields one fix.
			try {
				// Spaces are removed, so a desc of "A B" is stored as "AB".
				Const.position = desc != null ? desc.replace(" ", "") : location.getCity();
				Intent intent = new Intent();
				intent.setAction("gps");
				// Receivers registered for the "gps" action learn that a new position is stored.
				sendBroadcast(intent);
				isLocation = false;
				Const.isGPSDone = true;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				// If any step above throws, the city becomes the position and isGPSDone may stay
				// false.
				Const.position = location.getCity();
			} finally {
				stopLocation();
			}
		}
	}
	/**
	 * Built on the main thread, so handleMessage runs there and may touch the dialogs. If the
	 * timer fires without a fix, the request is stopped and the retry dialog comes back, repeating
	 * the cycle.
	 */
	private Handler myHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (Const.isGPSDone) {
				dialog.setTitle("重新定位成功！");
				dialog.dismiss();
			} else {
				stopLocation();
				myLocationdialog("定位未成功,是否重新定位！");
			}

		};
	};
	/**
	 * Unregisters this listener and releases the proxy. Setting the field to null makes a second
	 * call do nothing, and clearing isLocation lets startLocation ask again.
	 */
	private void stopLocation() {
		if (mAMapLocManager != null) {
			mAMapLocManager.removeUpdates(this);
			mAMapLocManager.destory();
		}
		mAMapLocManager = null;
		isLocation = false;
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener if a request is still running when the activity goes away.
		stopLocation();
		super.onDestroy();
	}

	/**
	 * The dialog is not cancelable, so the user must retry or exit. A retry starts location, shows
	 * the progress dialog and starts a thread that sleeps 1000*30 ms, that is 30 seconds, before
	 * it messages myHandle. Each retry starts its own timer.
	 */
	public void myLocationdialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TabHostActivity.this);
		builder.setTitle(msg);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setPositiveButton("重新定位",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startLocation();
						TabHostActivity.this.dialog.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(1000*30);
									myHandle.sendEmptyMessage(0);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});
		builder.setNegativeButton("退出顶搜",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ends the whole process, as the back-key dialog does.
						System.exit(0);

					}
				});
		builder.setCancelable(false)// 设置对话框为不可取消
				.show();

	}
}
