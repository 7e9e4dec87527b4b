/*
 * Home screen that stores the screen size in the shared Info and Const fields, builds two popup
 * windows, then wires the listeners. Choosing either radio button posts a request through
 * Network.httppost and fills tool_list from the returned app list through a new adapter. Tapping a
 * row posts a detail request, and the type in the reply picks which detail screen opens. The
 * search icon opens the result screen with the typed keyword and the city label, which the city
 * picker's result fills. init must run before initListener, because the listeners use the views,
 * popups and dialog that init creates.
 */
package com.example.searchapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.adapter.Recommend_list_main_adapter;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.CompanyDetailBean;
import com.example.searchapp.bean.MainAppBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.CompanyDetailParser;
import com.example.searchapp.network.Mainclass2Parser;
import com.example.searchapp.network.MainclassParser;
import com.example.searchapp.network.Network;
import com.example.searchapp.tool.Info;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecommendMainActivity extends FragmentActivity {

	private TextView main_city_search;
	private EditText et_search;
	private ImageView img_search;
	private Button btn_recommend, btn_classes, btn_nearby, btn_tool,
			main_img_login;
	/**
	 * Holds the list from the most recent load; row clicks index into it, so it must match what
	 * tool_list shows.
	 */
	private List<MainAppContentBean> list_appcontent;
	private Recommend_list_main_adapter list_adapter;

	private PopupWindow pop1, pop2;
	private LinearLayout search_city, main_login, main_collect;
	/**
	 * Set when the menu button opens pop1, and cleared by the collect and login items when they
	 * dismiss it.
	 */
	private boolean flag = false;
	private boolean isLoad = false;
	private ListView tool_list, list_recommmend;
	/**
	 * Filled on each row click and read again when the detail reply arrives, for the app name and
	 * as the fallback extra.
	 */
	private AppBean bean;

	private RadioButton main_radio_near, main_radio_company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window pans instead of resizing when the soft keyboard opens over the search field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.footer_recommend);
		// init comes first because initListener dereferences the views, popups and dialog it
		// assigns.
		init();

		initListener();
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The size is stored in static Info fields, set once per creation; onStart refreshes the
		// separate Const copies.
		Info.widthPixels = dm.widthPixels;
		Info.heightPixels = dm.heightPixels;
		// Created here because the startup radio load in initListener shows it; net2Detail later
		// replaces it with a new instance.
		dialog = new MyProgressDialog(RecommendMainActivity.this, "加载中...");
		initpopwindow();
		initMainpopwindow();
		main_city_search = (TextView) findViewById(R.id.main_city_search);
		img_search = (ImageView) findViewById(R.id.main_img_search);
		main_img_login = (Button) findViewById(R.id.main_img_login);
		et_search = (EditText) findViewById(R.id.main_et_search);
		search_city = (LinearLayout) findViewById(R.id.search_city);
		main_radio_near = (RadioButton) findViewById(R.id.main_radio_near);
		main_radio_company = (RadioButton) findViewById(R.id.main_radio_company);
		list_recommmend = (ListView) findViewById(R.id.recommend_list);
		btn_recommend = (Button) findViewById(R.id.footer_recommend);
		btn_classes = (Button) findViewById(R.id.footer_classes);
		btn_nearby = (Button) findViewById(R.id.footer_nearby);
		btn_tool = (Button) findViewById(R.id.footer_tools);
		tool_list = (ListView) findViewById(R.id.tool_list);
	}

	private void initpopwindow() {
		LinearLayout pop_layout_2 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.pop, null);

		// Fixed size of 145 by 170 pixels.
		pop2 = new PopupWindow(pop_layout_2, 145, 170);

		// A background drawable is set so that, with outside touches enabled, a tap outside can
		// dismiss the popup.
		pop2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop2.setFocusable(false);

		pop2.update();
		pop2.setOutsideTouchable(true);

	}

	private void initMainpopwindow() {
		LinearLayout pop_layout_1 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.main_pop, null);

		// These menu items live inside the inflated popup layout, so they are looked up there, not
		// in the activity's content view.
		main_login = (LinearLayout) pop_layout_1.findViewById(R.id.main_login);
		main_collect = (LinearLayout) pop_layout_1
				.findViewById(R.id.main_collect);

		// Width wraps the content; height is fixed at 180 pixels.
		pop1 = new PopupWindow(pop_layout_1, LinearLayout.LayoutParams.WRAP_CONTENT,
				180);

		pop1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop1.setFocusable(false);
		pop1.update();
		pop1.setOutsideTouchable(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Runs on every start, so Const always holds the current display size, for example after a
		// rotation.
		Const.screenWidth = dm.widthPixels;
		Const.screenHeigth = dm.heightPixels;

	}

	private void initListener() {

		pop1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the normal icon however the menu closes, including an outside tap.
				main_img_login.setBackgroundResource(R.drawable.icon_main);
			}
		});

		main_img_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
				} else {
					// Shows the pressed icon while the menu is open; the dismiss listener swaps it
					// back.
					main_img_login
							.setBackgroundResource(R.drawable.icon_main_click);
					// Drops the menu below the button, shifted 10 pixels left and 15 down.
					pop1.showAsDropDown(main_img_login, -10, 15);
					flag = true;

				}
			}
		});

		img_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A search needs non-blank trimmed text and a finished GPS fix (Const.isGPSDone).
				// Otherwise only a toast is shown.
				String str = et_search.getText().toString().trim();
				if (str.equalsIgnoreCase("")) {
					Toast.makeText(RecommendMainActivity.this, "请输入内容！", Toast.LENGTH_SHORT)
							.show();

				} else if (!Const.isGPSDone) {

					Toast.makeText(RecommendMainActivity.this, "未定位，请稍等", 500)
							.show();
				} else {
					StartActivity(str);
				}
			}
		});

		search_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecommendMainActivity.this,
						CitySelectActivity.class);
				// Request code 100; onActivityResult filters only on the result code, 20, not on
				// this code.
				startActivityForResult(intent, 100);
			}
		});

		main_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is closed and flag cleared before leaving, so the next button click
				// opens it again.
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(RecommendMainActivity.this,
						CollectActivity.class);
				startActivity(intent);
			}
		});
		main_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop1.dismiss();
				flag = false;
				Intent intent = new Intent(RecommendMainActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});

		main_radio_company.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closed in the reply callback below.
				dialog.showProgressDialog();
				Mainclass2Parser parser = new Mainclass2Parser();
				Network.httppost(RecommendMainActivity.this, parser,
						new HttpResponse() {

							@Override
							public void comeback(BaseEntity response) {
								// The progress dialog is closed for every response. A reply
								// that comes after the other tab was chosen is dropped.
								dialog.closeProgressDialog();
								if (response != null && main_radio_company.isChecked()) {
									MainAppBean bean = (MainAppBean) response;
									list_appcontent = bean.getAppList();
									// Both radio loads write to the same list and the same Const
									// slot, so the shown tab's response is kept.
									Const.list_appcontent_2 = list_appcontent;
									// A new adapter bound to tool_list is built for each reply;
									// setDatas supplies its rows.
									list_adapter = new Recommend_list_main_adapter(
											RecommendMainActivity.this,
											tool_list);
									list_adapter.setDatas(list_appcontent);
								}

							}
						});

			}

		});

		tool_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				bean = new AppBean();
				// position indexes whichever list the most recent radio load stored in
				// list_appcontent.
				bean.setName(list_appcontent.get(position).getTitle());
				bean.setIcon(list_appcontent.get(position).getIcon());
				// The row's title is sent as the name for the detail request.
				net2Detail(list_appcontent.get(position).getTitle(), bean.getDs());
			}
		});

		// Same flow as the company tab, but with MainclassParser and a check on this radio.
		main_radio_near.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.showProgressDialog();
				MainclassParser parser = new MainclassParser();
				Network.httppost(RecommendMainActivity.this, parser,
						new HttpResponse() {

							@Override
							public void comeback(BaseEntity response) {
								dialog.closeProgressDialog();
								if (response != null && main_radio_near.isChecked()) {
									MainAppBean bean = (MainAppBean) response;
									list_appcontent = bean.getAppList();
									Const.list_appcontent_2 = list_appcontent;
									list_adapter = new Recommend_list_main_adapter(
											RecommendMainActivity.this,
											tool_list);
									list_adapter.setDatas(list_appcontent);
								}

							}
						});

			}
		});

		// Simulated click at startup: it checks the radio and runs its load, so the list fills
		// with no user action and the isChecked test in the reply passes.
		main_radio_near.performClick();
	}

	private MyProgressDialog dialog;

	private void net2Detail(String name, String ds) {
		// Replaces the shared dialog field, so later radio loads show and close this instance.
		dialog = new MyProgressDialog(RecommendMainActivity.this, "正在加载中...");
		dialog.showProgressDialog();
		CompanyDetailParser parsar = new CompanyDetailParser(name, ds);
		Network.httppost(this, parsar, new HttpResponse() {
			@Override
			public void comeback(BaseEntity response) {
				// Any exception while reading the reply, for example if getBean() returns null,
				// falls back to the result screen with the clicked row's bean.
				try {
					if (response != null
							&& response instanceof CompanyDetailBean) {
						CompanyDetailBean detailBean = (CompanyDetailBean) response;
						// Type "1" sends the whole detail bean plus the app name; type "2" builds
						// an AppBean from the reply's name, description and mobile; any other type
						// sends the clicked bean.
						if (detailBean != null && "1".equals(detailBean.getBean().getType())) {
							Intent intent = new Intent(
									RecommendMainActivity.this,
									CompanyDetailActivity.class);
							intent.putExtra("name", detailBean);
							intent.putExtra("position", "1");
							intent.putExtra("appName", bean.getName());
							startActivity(intent);
						} else if (detailBean != null && "2".equals(detailBean.getBean().getType())) {
							Intent intent = new Intent(
									RecommendMainActivity.this,
									ResoultDetailActivity.class);

							AppBean appBean = new AppBean();

							appBean.setName(detailBean.getBean().getName());
							appBean.setIntro(detailBean.getBean().getDescription());
							appBean.setTel(detailBean.getBean().getMobile());
							intent.putExtra("name", appBean);
							intent.putExtra("position", "1");
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									RecommendMainActivity.this,
									ResoultDetailActivity.class);
							intent.putExtra("name", bean);
							intent.putExtra("position", "1");
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					Intent intent = new Intent(RecommendMainActivity.this,
							ResoultDetailActivity.class);
					intent.putExtra("name", bean);
					intent.putExtra("position", "1");
					startActivity(intent);
				}
				// Reached after every branch, including the catch; a null reply or one that is not
				// a CompanyDetailBean opens nothing and only closes the dialog.
				dialog.closeProgressDialog();

			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 20 updates the label; the extras are expected to carry "cityName".
		if (resultCode == 20) {
			String cityName = data.getExtras().getString("cityName");
			main_city_search.setText(cityName);
		}
	}

	/**
	 * Loads the class list into Const.list_appcontent_1. The dialog closes on every response.
	 */
	private void Load() {
		// Uses the same parser as the nearby tab, but the reply goes through parser() into the
		// first Const slot.
		MainclassParser parsar = new MainclassParser();
		Network.httppost(RecommendMainActivity.this, parsar,
				new HttpResponse() {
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
	 * Casts without a type check, so the reply must be a MainAppBean; the list goes into both the
	 * field and Const.list_appcontent_1.
	 */
	private void parser(BaseEntity response) {
		MainAppBean bean = (MainAppBean) response;
		list_appcontent = bean.getAppList();
		Const.list_appcontent_1 = list_appcontent;
		System.out.print(list_appcontent.toString() + "000000000000000000000");
	}

	/**
	 * Passes the keyword and the trimmed city label text as extras to the result screen.
	 */
	private void StartActivity(String keyWord) {
		Intent intent = new Intent(RecommendMainActivity.this,
				ResoultActivity.class);
		intent.putExtra("keyword", keyWord);
		intent.putExtra("city", main_city_search.getText().toString().trim());
		startActivity(intent);

	}

	public static String TAG = "LocTestDemo";

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with the onPause call so the analytics agent can track each visible session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
