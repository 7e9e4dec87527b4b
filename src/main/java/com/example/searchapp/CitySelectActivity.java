/*
 * Lets the user pick a city from a list read out of a local database file, narrow the list by
 * typing, and hands the chosen name back to the calling screen. On create, the asset database is
 * copied into app storage on a worker thread if it is missing or empty, and the handler carries on
 * on the main thread once the copy reports back. Otherwise the list loads at once. Both paths fill
 * provinceList from the process-wide cache and then call init, which wires up the list, its header
 * and the search box.
 */
package com.example.searchapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.searchapp.bean.ProvinceBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.db.CommonNumDao;
import com.example.searchapp.tool.CopyAssetUtil;
import com.example.searchapp.widet.CityHeaderView;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市的汇总界面
 *
 */
public class CitySelectActivity extends Activity implements View.OnClickListener {

	/**
	 * Cache shared by every instance in the process. It is filled from CommonNumDao on the first
	 * load and is never reset here, so later openings skip the query. The filter always searches
	 * this full list.
	 */
	private static List<ProvinceBean> saveDBprovinceList;
	private String[] cityNames = { "上海", "北京", "广州", "深圳", "成都", "重庆" };
	/**
	 * Rows the adapter shows. They are filled from the cache on load and replaced by the filter
	 * results on each edit of the search box.
	 */
	private List<ProvinceBean> provinceList;
	/**
	 * Scratch list holding the matches for the current filter text.
	 */
	private List<ProvinceBean> provinceList2;
	private ArrayList<String> list, list2;
	private Adapter adapter;
	/**
	 * Last chosen city name. It is also copied into Const.loacationCity before the result is sent.
	 */
	private String loacationCity;

	private ImageView map_img_back;
	private ListView search_city_lv;
	private TextView location_city, top_text;
	private EditText city_select_et;
	private MyProgressDialog pd;
	protected static final int COPY_DB_FINISH = 30;
	protected static final int COPY_COMMON_DB_FINISH = 31;
	private File commonfile;
	private MainActivity.MinLoginReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);

		provinceList = new ArrayList<ProvinceBean>();
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("城市列表");

		provinceList2 = new ArrayList<ProvinceBean>();

		search_city_lv = (ListView) findViewById(R.id.search_city_lv);
		pd = new MyProgressDialog(CitySelectActivity.this, "正在拷贝数据库");

		commonfile = new File(getFilesDir(), "china_city_name.db");
		// The DAO path is set before any DAO query below, so the copy branch and the existing-file
		// branch both read the same file in app storage.
		CommonNumDao.path = commonfile.getPath();
		// A zero-length file counts as missing, so a copy that left an empty file is done again on
		// the next opening.
		if ((!commonfile.exists() || commonfile.length() <= 0)) {
			//数据库不存在
			pd.showProgressDialog();
			new Thread() {
				public void run() {
					// Runs off the main thread. The result is posted to handler rather than used
					// here, because the list and the views must be touched on the main thread.
					File copyedfile = CopyAssetUtil.copyAssertFile(CitySelectActivity.this, "china_city_name.db", commonfile);
					Message msg = Message.obtain();
					msg.what = COPY_COMMON_DB_FINISH;
					msg.obj = copyedfile;
					handler.sendMessage(msg);
					pd.closeProgressDialog();
				};
			}.start();

		} else {
			// Only the first instance queries the database. For example, a second opening in the
			// same process copies the cached rows without reading the file.
			if (saveDBprovinceList == null) {
				saveDBprovinceList = CommonNumDao.getProvinceName();
				for (int i = 0; i < saveDBprovinceList.size(); i++) {
					provinceList.add(saveDBprovinceList.get(i));
				}
			} else {
				for (int i = 0; i < saveDBprovinceList.size(); i++) {
					provinceList.add(saveDBprovinceList.get(i));
				}
			}
			// init must run after provinceList is filled, because the adapter reads that list
			// directly.
			init();// 文件存在
		}
	}

	/**
	 * Created in a field initializer on the main thread, so handleMessage runs there too. A null
	 * obj means the copy returned no file; init is then not called, and the list gets no adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case COPY_COMMON_DB_FINISH:
				Object obj = msg.obj;
				if (obj != null) {
					if (saveDBprovinceList == null) {
						saveDBprovinceList = CommonNumDao.getProvinceName();

						for (int i = 0; i < saveDBprovinceList.size(); i++) {
							provinceList.add(saveDBprovinceList.get(i));
						}
					} else {
						for (int i = 0; i < saveDBprovinceList.size(); i++) {
							provinceList.add(saveDBprovinceList.get(i));
						}
					}
					init();
				}
				break;
			default:
				break;
			}
		};
	};

	private void init() {
		adapter = new Adapter();
		// init runs once per instance, so only one header is added. It is added before setAdapter,
		// and its location_city text is the fallback pick when the header row is tapped.
		CityHeaderView view = new CityHeaderView(this);
		location_city = (TextView) view.findViewById(R.id.location_city);
		search_city_lv.addHeaderView(view);
		search_city_lv.setAdapter(adapter);
		search_city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through the header-wrapping adapter; for city rows it
				// returns the String from Adapter.getItem. The header row has no item: it picks the
				// current city shown in it, and does nothing while there is none.
				loacationCity = (String) parent.getItemAtPosition(position);
				if (loacationCity == null) {
					loacationCity = location_city.getText().toString();
					if (TextUtils.isEmpty(loacationCity)) {
						return;
					}
				}
				// The choice is stored in the shared Const field as well as in the result Intent.
				Const.loacationCity = loacationCity;

				// 把选择的城市信息，回传给上一个Activity
				Intent data = new Intent();
				data.putExtra("cityName", loacationCity);
				// The caller receives result code 20 with the extra cityName. finish follows at
				// once, so the screen closes and the result is delivered.
				setResult(20, data);
				finish();
			}
		});

		city_select_et = (EditText) findViewById(R.id.city_select_et);
		city_select_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = city_select_et.getText().toString();
				// Clearing the box shows the whole list again.
				if (TextUtils.isEmpty(content)) {
					provinceList.clear();
					provinceList.addAll(saveDBprovinceList);
					adapter.notifyDataSetChanged();
					return;
				}
				String cityName;
				if (provinceList2 != null) {
					// removeAll of its own contents empties the list before new matches are
					// collected.
					provinceList2.removeAll(provinceList2);
				}
				// 用输入框获取的城市和每一个城市名称比较
				for (int i = 0; i < saveDBprovinceList.size(); i++) {
					// 城市名称
					cityName = saveDBprovinceList.get(i).getCityName();
					String nameSort = saveDBprovinceList.get(i).getNameSort();// 城市的简拼
																				// 北京==bj
					// contains方法的()不能为null
					if (cityName.contains(content) || nameSort.equalsIgnoreCase(content)) {
						provinceList2.add(saveDBprovinceList.get(i));
					}
				}
				// The shown rows are replaced by the matches. When nothing matches, the list shows
				// no rows until the text changes.
				if (provinceList2 != null) {
					provinceList.removeAll(provinceList);
					for (ProvinceBean provinceBean : provinceList2) {
						provinceList.add(provinceBean);
					}
					adapter.notifyDataSetChanged();
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Guards against a missing list by reporting zero rows.
			return provinceList == null ? 0 : provinceList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the plain name, which is what the click listener casts to String.
			return provinceList.get(position).getCityName();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a view is inflated only when none is offered, and its Holder
			// keeps the TextView so findViewById runs once per view.
			if (convertView == null) {
				convertView = View.inflate(CitySelectActivity.this, R.layout.city_item, null);
				Holder holder = new Holder();
				holder.city_lv_item = (TextView) convertView.findViewById(R.id.city_lv_item);
				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();
			holder.city_lv_item.setText(provinceList.get(position).getCityName());
			return convertView;
		}
	}

	class Holder {
		TextView city_lv_item;
	}
}
