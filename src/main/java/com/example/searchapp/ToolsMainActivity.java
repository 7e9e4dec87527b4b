/*
 * Shows a list of tools fetched over the network, with a search box, a city picker and a popup of
 * login and favourites links. init records the screen size, shows a progress dialog and posts a
 * ToolsParser request. Its callback turns the ToolListBean into rows keyed "name" and "url", fills
 * the ListView and closes the dialog. toolsData keeps the parsed list so that a row click can pass
 * that tool's url to LotteryActivity. A search needs non-blank text and Const.isGPSDone, and sends
 * the city that CitySelectActivity returned.
 */
package com.example.searchapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.ToolListBean;
import com.example.searchapp.bean.ToolsBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.Network;
import com.example.searchapp.network.ToolsParser;
import com.example.searchapp.tool.Info;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsMainActivity extends FragmentActivity {

	private Button btn_classes;
	private Button btn_recommend;
	private Button btn_nearby;
	private Button btn_home;
	private Button main_img_login;

	public static String TAG = "LocTestDemo";

	private TextView main_city_search;
	private EditText et_search;
	private ImageView img_search;
	private TextView tv_gps;
	private TextView tv_start_sgps;
	private LinearLayout search_city;

	private PopupWindow pop1;
	private PopupWindow pop2;
	/**
	 * Set when main_img_login opens pop1; a click while it is true only clears it and does not
	 * open the popup again, so the button acts as a toggle.
	 */
	private boolean flag = false;

	private MyProgressDialog dialog;
	private TextView pop_all_city;
	private TextView pop_location_city;

	private LinearLayout main_login;
	private LinearLayout main_collect;

	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); // 控件滚动
		setContentView(R.layout.footer_tools);

		// Must run first: initListener attaches to the views and popups that init creates.
		init();
		initListener();

	}

	/**
	 * 控件及变量的初始化
	 */
	private void init() {
		 DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);
		 // The screen size is stored on Info here; onStart stores it again on Const.
		 Info.widthPixels = dm.widthPixels;
		 Info.heightPixels = dm.heightPixels;
		dialog = new MyProgressDialog(this, "加载中...");
		// Closed in the response callback once the list is filled.
		dialog.showProgressDialog();
		initpopwindow();
		initMainpopwindow();
		main_city_search = (TextView) findViewById(R.id.main_city_search);
		img_search = (ImageView) findViewById(R.id.main_img_search);
		main_img_login = (Button) findViewById(R.id.main_img_login);
		et_search = (EditText) findViewById(R.id.main_et_search);
		tv_gps = (TextView) findViewById(R.id.main_tv_gps);
		tv_start_sgps = (TextView) findViewById(R.id.main_tv_start_sgps);
		search_city = (LinearLayout) findViewById(R.id.search_city);
		list = (ListView) findViewById(R.id.recommend_list);

		btn_home = (Button) findViewById(R.id.footer_home);

		btn_recommend = (Button) findViewById(R.id.footer_recommend);

		btn_classes = (Button) findViewById(R.id.footer_classes);

		btn_nearby = (Button) findViewById(R.id.footer_nearby);

		ToolsParser parser = new ToolsParser();
		// Posts with ToolsParser; comeback gets the parsed entity and binds only each row's "name"
		// to main_item_grid_1_tv.
		Network.httppost(ToolsMainActivity.this, parser, new HttpResponse() {

			@Override
			public void comeback(BaseEntity response) {

				int[] to = { R.id.main_item_grid_1_tv };
				SimpleAdapter simpleAdapter = new SimpleAdapter(
						ToolsMainActivity.this, getData(response),
						R.layout.activity_footer_classes_layout,
						new String[] { "name" }, to);
				list.setAdapter(simpleAdapter);
				dialog.closeProgressDialog();
			}
		});

	}

	private void initpopwindow() {
		LinearLayout pop_layout_2 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.pop, null);
		pop_all_city = (TextView) pop_layout_2.findViewById(R.id.pop_all_city);
		pop_location_city = (TextView) pop_layout_2
				.findViewById(R.id.pop_location_city);
		// Sizes are in pixels; pop2 is built but not shown by any listener here.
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
		// Width wraps its content and height is 180 pixels; setting a background drawable lets
		// outside touches dismiss the window.
		pop1 = new PopupWindow(pop_layout_1, ViewGroup.LayoutParams.WRAP_CONTENT, 180);
		pop1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop1.setFocusable(false);
		pop1.update();
		pop1.setOutsideTouchable(true);
	}

	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Refreshed on every onStart, so a change in display size is picked up.
		Const.screenWidth = dm.widthPixels;
		Const.screenHeigth = dm.heightPixels;
	}

	private List<ToolsBean> toolsData;

	/**
	 * The response is cast to ToolListBean, so any other BaseEntity type throws
	 * ClassCastException. An empty list, a missing one or no response gives an empty adapter.
	 */
	private List<Map<String, Object>> getData(BaseEntity response) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		ToolListBean listData = (ToolListBean) response;
		if (listData == null || listData.getList() == null) {
			return list;
		}
		// Kept for the item click listener, which reads urls by row position.
		toolsData = listData.getList();
		// Each tool gets its own map; two tools give two rows, each with that tool's name and url.
		for (int i = 0; i < toolsData.size(); i++) {

			map = new HashMap<String, Object>();
			map.put("name", toolsData.get(i).getName());
			map.put("url", toolsData.get(i).getUrl());
			list.add(map);

		}

		return list;

	}

	private void initListener() {

		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolsMainActivity.this,
						HomeMainActivity.class);
				ToolsMainActivity.this.startActivity(intent);
			}
		});

		btn_recommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolsMainActivity.this,
						RecommendMainActivity.class);
				ToolsMainActivity.this.startActivity(intent);
			}
		});

		btn_classes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolsMainActivity.this,
						ClassesMainActivity.class);
				ToolsMainActivity.this.startActivity(intent);
			}
		});

		btn_nearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolsMainActivity.this,
						NearbyMainActivity.class);
				ToolsMainActivity.this.startActivity(intent);
			}
		});

		pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the normal icon however pop1 closes: an outside touch, or a tap on
				// login or favourites.
				main_img_login.setBackgroundResource(R.drawable.icon_main);
			}
		});

		main_img_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
				} else {
					main_img_login.setBackgroundResource(R.drawable.icon_main_click);
					// Drops the popup below the button, offset 10 pixels to the left and 15 down.
					pop1.showAsDropDown(main_img_login, -10, 15);
					flag = true;
				}
			}
		});

		img_search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Empty or whitespace-only input only shows a toast. A search also waits until
				// Const.isGPSDone is true.
				String str = et_search.getText().toString().trim();
				if (str.equalsIgnoreCase(""))
					Toast.makeText(ToolsMainActivity.this, "请输入内容！",
							Toast.LENGTH_SHORT).show();
				else if (!Const.isGPSDone) {
					Toast.makeText(ToolsMainActivity.this, "未定位，请稍等",
							500).show();
				} else {
					StartActivity(str);
				}
			}
		});

		search_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolsMainActivity.this,
						CitySelectActivity.class);
				// CitySelectActivity reports back through onActivityResult; the request code 100
				// is not checked there.
				ToolsMainActivity.this.startActivityForResult(intent, 100);
			}
		});

		main_collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(ToolsMainActivity.this,
						CollectActivity.class);
				ToolsMainActivity.this.startActivity(intent);
			}
		});

		main_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(ToolsMainActivity.this,
						LoginActivity.class);
				ToolsMainActivity.this.startActivity(intent);
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// 项目的内容被点击时触发
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row position matches the index in toolsData.
				String str = toolsData.get(position).getUrl();
				Intent intent = new Intent(ToolsMainActivity.this,
						LotteryActivity.class);
				intent.putExtra("url", str);
				ToolsMainActivity.this.startActivity(intent);

			}
		});

	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 20 updates the city; it must come with extras, because data and its
		// bundle are dereferenced.
		if (resultCode == 20) {
			Bundle bundle = data.getExtras();
			String cityName = bundle.getString("cityName");
			main_city_search.setText(cityName);
		}

	}

	private void StartActivity(String keyWord) {
		Intent intent = new Intent(this, ResoultActivity.class);
		intent.putExtra("keyword", keyWord);
		// The city sent is whatever main_city_search shows, either from the layout or from the
		// last city returned.
		intent.putExtra("city", main_city_search.getText().toString().trim());
		this.startActivity(intent);
	}

	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause are called in pairs so the analytics library can time
		// each visit to this screen.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

}
