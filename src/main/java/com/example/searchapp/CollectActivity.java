/*
 * Shows the user's saved favorites, loaded from CollectDBDao into a list adapter. Tapping a row
 * posts a company-detail request under a progress dialog. Depending on the returned type, it opens
 * either CompanyDetailActivity with the whole result or ResoultDetailActivity with a reduced
 * AppBean. Long-pressing a row opens a context menu whose delete item removes the entry by app id,
 * reloads the list from the database and refreshes the adapter.
 */
package com.example.searchapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.AppContactInfoBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.CompanyDetailBean;
import com.example.searchapp.db.CollectDBDao;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.CompanyDetailParser;
import com.example.searchapp.network.Network;
import com.example.searchapp.tool.UtilsTool;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;

import java.util.List;

public class CollectActivity extends Activity {
	private ImageView map_img_back;
	private CollectAdpter adapter;
	private ListView collectListView;
	private List<AppContactInfoBean> list;
	private LayoutInflater inflater;
	private TextView top_text; // 标题栏文字
	private AppContactInfoBean infos;
	private CollectDBDao dao;
	private AppBean bean;
	private MyProgressDialog dialog; // 自定义正在加载提示框
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colletct);
		initHeader();
		inflater = getLayoutInflater();
		collectListView = (ListView) findViewById(R.id.collect);
		dao = new CollectDBDao(this);
		// The adapter reads this field on every call, so reassigning it after a deletion is enough
		// for notifyDataSetChanged() to show the new rows.
		list = dao.findAll();
		adapter = new CollectAdpter();
		collectListView.setAdapter(adapter);
		/**
		 * 
		 * 单击Item公司详情页
		 * 长按弹出删除菜单
		 */
		collectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				bean = new AppBean();
				// Only the saved name comes from the row. The ds argument is taken from a newly
				// created AppBean, not from the stored entry.
				net2Detail(list.get(position).getName(), bean.getDs());
			}

		});
		// Enables the long-press menu built in onCreateContextMenu and handled in
		// onContextItemSelected.
		registerForContextMenu(collectListView);
	}

	/**
	 * 联网获取公司详情信息
	 * 
	 * @param name
	 *            ：公司名
	 * @param ds
	 */
	private void net2Detail(String name, String ds) {
		// A new dialog is created per request and closed at the end of the callback, whether or
		// not an activity was opened.
		dialog = new MyProgressDialog(this, "正在加载中...");
		dialog.showProgressDialog();
		CompanyDetailParser parsar = new CompanyDetailParser(name, ds);
		Network.httppost(this, parsar, new HttpResponse() {
			@Override
			public void comeback(BaseEntity response) {
				// Type "1" passes the whole CompanyDetailBean on. Type "2" copies name,
				// description (as intro) and mobile (as tel) into an AppBean. A null bean or any
				// other type opens nothing.
				if (response != null && response instanceof CompanyDetailBean) {
					CompanyDetailBean detailBean = (CompanyDetailBean) response;
					if (detailBean.getBean() != null
							&& "1".equals(detailBean.getBean().getType())) {
						Intent intent = new Intent(CollectActivity.this,
								CompanyDetailActivity.class);
						intent.putExtra("name", detailBean);
						intent.putExtra("position", "1");
						CollectActivity.this.startActivity(intent);
					} else if (detailBean.getBean() != null
							&& "2".equals(detailBean.getBean().getType())) {
						Intent intent = new Intent(CollectActivity.this,
								ResoultDetailActivity.class);
						AppBean appBean = new AppBean();
						appBean.setName(detailBean.getBean().getName());
						appBean.setIntro(detailBean.getBean().getDescription());
						appBean.setTel(detailBean.getBean().getMobile());
						intent.putExtra("name", appBean);
						intent.putExtra("position", "1");
						CollectActivity.this.startActivity(intent);
					}
				}
				dialog.closeProgressDialog();
			}

		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.call_sms_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// info.id can be used as a position because getItemId() returns the position, e.g. a long
		// press on the third row gives id 2 and getItemAtPosition(2).
		infos = ((AppContactInfoBean) collectListView.getItemAtPosition((int) info.id));
		switch (item.getItemId()) {
		case R.id.item_delete:
			// Deletes by app id, so every stored entry with that id is targeted, not only the
			// pressed row.
			dao.delete(infos.getAppId());
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			list = dao.findAll();
			adapter.notifyDataSetChanged();
			break;
		// The cancel item is consumed without any action, so the menu simply closes.
		case R.id.item_cance:
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	class CollectAdpter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returning the position as the id is what lets onContextItemSelected treat the menu's
			// id as a row index.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Row views are recycled through the Holder tag, so each field is reassigned below for
			// every position to avoid showing a previous row's data.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater
						.inflate(R.layout.collect_result_item_sh, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				holder.img_phone = (TextView) convertView
						.findViewById(R.id.img_phone);
				convertView.setTag(holder);
				
			} else {
				holder = (Holder) convertView.getTag();
			}
			UtilsTool.imageload(CollectActivity.this, holder.img, list.get(position)
					.getIcon());
			holder.title.setText(list.get(position).getName());
			// 公司地址
			holder.content.setText(list.get(position).getAddress());
			// 公司电话
			holder.img_phone.setText(list.get(position).getMobile());
			return convertView;
		}

	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is first inflated.
	 */
	class Holder {
		ImageView img;
		TextView title, content, img_phone;
	}

	private void initHeader() {
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		// The back arrow only finishes this activity.
		map_img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CollectActivity.this.finish();
			}
		});
		top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText("我的收藏");
	}
}
