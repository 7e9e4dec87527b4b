/*
 * Shows a grid of fixed nearby-search categories and a free-text search box. Whichever keyword the
 * user picks is passed to SearchResoultActivity under the "keyword" extra. onCreate runs init,
 * then initListener, then load. init binds the views and creates the category array, and load
 * hands that same array to the grid adapter, so load must run after init. The title shows the
 * launching intent's "name" extra in quotes.
 */
package com.example.searchapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.adapter.MainChoiceAdapter;
import com.example.searchapp.adapter.MiddleGridChoiceAdapter;
import com.example.searchapp.widet.MyGridView;
import com.dradatro.searchapp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * 附近搜索界面
 */
public class SearchNearbyActivity extends Activity {
	// 第一栏gridview
	private MyGridView grid_1;
	private MainChoiceAdapter adapter_grid_1;
	private String grid_1s_name[];
	private ImageView search_nearby;
	private EditText search_nearby_edit;
	// 第二栏gridview
	private TextView top_text;
	private MiddleGridChoiceAdapter adapter_grid_foods, adapter_grid_fun, adapter_grid_hotel;
	private Animation myAnimation_Scale1, myAnimation_Scale2;
	private ImageView map_img_back;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby);
		init();
		initListener();
		load();
	}

	/**
	 * The adapter gets a fixed-size list backed by grid_1s_name, so each grid position equals its
	 * array index.
	 */
	private void load() {
		adapter_grid_1.setDatas(Arrays.asList(grid_1s_name));
	}

	private void initListener() {
		grid_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// There is only a default branch, so every cell, including 更多, starts a search for
				// its own label. For example, position 2 searches 超市.
				switch (position) {
				default:
					StartActivity(grid_1s_name[position]);
					break;
				}
			}
		});

		search_nearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming turns input of only spaces into an empty string, so it shows the toast
				// instead of opening a search.
				String keyWord = search_nearby_edit.getText().toString().trim();
				if (keyWord.equalsIgnoreCase("")) {
					Toast.makeText(SearchNearbyActivity.this, "请输入内容！", Toast.LENGTH_SHORT).show();
				} else {
					StartActivity(keyWord);
				}
			}
		});
	}

	private void init() {
		// ADJUST_PAN pans the window rather than resizing it when the keyboard opens, so the grid
		// layout stays as it is.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		grid_1s_name = new String[] { "美食", "咖啡店", "超市", "酒吧", "美容美发", "旅游", "娱乐", "更多", "票务", "加油站", "医院", "银行", "租赁", "服装","教育","培训"};
		grid_1 = (MyGridView) findViewById(R.id.main_grid_1);
		search_nearby = (ImageView) findViewById(R.id.search_nearby);
		search_nearby_edit = (EditText) findViewById(R.id.search_nearby_edit);

		adapter_grid_1 = new MainChoiceAdapter(SearchNearbyActivity.this,grid_1);
		
		TextView nearby_title=(TextView) findViewById(R.id.nearby_title);
		Intent intent=this.getIntent();
		// With no "name" extra this is null, and string concatenation then puts the word null
		// between the quotes.
		name=intent.getStringExtra("name");
		nearby_title.setText("\""+name+"\"");

		
		myAnimation_Scale1 = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
		myAnimation_Scale2 = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
		map_img_back=(ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SearchNearbyActivity.this.finish();
			}
		});
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("附近搜索");
	}

	/**
	 * Uses an explicit intent. SearchResoultActivity reads the "keyword" extra in its onCreate.
	 */
	private void StartActivity(String keyWord) {
		Intent intent = new Intent(SearchNearbyActivity.this, SearchResoultActivity.class);
		intent.putExtra("keyword", keyWord);
		startActivity(intent);

	}
	private boolean isShow = false;

	@Override
	protected void onResume() {
		super.onResume();  
		// Must stay paired with the MobclickAgent.onPause call below so the analytics session for
		// this screen is opened and closed.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
