/*
 * Shows one company's detail page from the CompanyDetailBean passed as the "name" intent extra:
 * name, shortened address, phone, icon, product count, a comment list and a fragment in the upper
 * area. onCreate binds the views, copies the bean's product and image lists into static Const
 * fields that the product and album screens read later, creates the share controller, then runs
 * initDataAndListener, showFragment and initWeiXin in that order. A single onClick handler
 * switches on the view id to open the map, dialer, nearby search, web pages, sharing, messaging or
 * album, or to save the company as a favourite through CollectDBDao.
 */
package com.example.searchapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.searchapp.bean.AppContactInfoBean;
import com.example.searchapp.bean.CommentBean;
import com.example.searchapp.bean.CompanyDetaiImageBean;
import com.example.searchapp.bean.CompanyDetaiProductBean;
import com.example.searchapp.bean.CompanyDetailBean;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.db.CollectDBDao;
import com.example.searchapp.tool.UtilsTool;
import com.example.searchapp.widet.Company2Fragment;
import com.dradatro.searchapp.R;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.List;

public class CompanyDetailActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Contact data taken from detailBean in onCreate; almost every click handler and
	 * initDataAndListener read it, so it must be set before they run.
	 */
	private AppContactInfoBean bean;
	private TextView title, content, img_phone;
	private LinearLayout collect;
	private LinearLayout edit;
	private LinearLayout share;
	private LinearLayout images;
	private Button app_detail;
	private Button app_url;
	private Button app_weibo;
	private LinearLayout header_daohang, header_nearby, result_detail_url;
	private ImageView img;
	private ImageView address_map;
	private ImageView map_img_back;
	private TextView result_detail_tv_detail;
	private TextView product_num;
	/**
	 * Product count shown in the "产品中心(n)" header; stays 0 when the bean has no product list.
	 */
	private int num = 0;
	private SharedPreferences sp;
	private CollectDBDao dao;
	private List<CompanyDetaiProductBean> product;
	private List<CompanyDetaiImageBean> image;
	private CompanyDetailBean detailBean;
	private UMSocialService controller;
	private List<CommentBean> comments;
	private ListView mListView;
	private ListAdapter mListAdapter;
	private ScrollView result_company_scollview;
	private String appName;
	private ImageView address_tel;
	private LinearLayout result_company_detail, company_fragment_up_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_result_detail_layout);
		app_detail = (Button) findViewById(R.id.app_detail);
		result_company_scollview = (ScrollView) findViewById(R.id.result_company_scollview);

		// Deferred so the scroll to the top runs after onCreate has returned and the content
		// exists, bringing the page back to its start.
		new Handler().postDelayed(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				result_company_scollview.pageScroll(ScrollView.FOCUS_UP);

			}
		}, 5);

		app_url = (Button) findViewById(R.id.app_url);
		app_weibo = (Button) findViewById(R.id.app_weibo);
		collect = (LinearLayout) findViewById(R.id.collect);
		share = (LinearLayout) findViewById(R.id.share);
		edit = (LinearLayout) findViewById(R.id.eidt);
		images = (LinearLayout) findViewById(R.id.images);
		result_detail_url = (LinearLayout) findViewById(R.id.result_detail_url);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(this);
		result_company_detail = (LinearLayout) findViewById(R.id.result_company_detail);
		company_fragment_up_layout = (LinearLayout) findViewById(R.id.company_fragment_up_layout);
		// This extra must be present: getComments and later getBean are called on it without a
		// null check.
		detailBean = (CompanyDetailBean) getIntent().getSerializableExtra(
				"name");
		appName = (String) getIntent().getSerializableExtra(
				"appName");
		comments = detailBean.getComments();
		if (mListView == null) {
			mListView = (ListView) findViewById(R.id.comment_list_view);
		}
		// The adapter is attached only when comments is non-null, because its getCount reads
		// comments.size() directly.
		if (mListAdapter == null && comments != null) {
			mListAdapter = new ListAdapter();
			mListView.setAdapter(mListAdapter);
		}
		// Runs after the adapter, if any, is attached, so the list height is computed from the
		// comment rows.
		UtilsTool.setListViewHeightBasedOnChildren(mListView);
		bean = detailBean.getBean();
		// Static fields shared with CompanyProductDetailActivity and the album screen; each detail
		// page that opens overwrites them.
		Const.product = detailBean.getProduct();
		Const.image = detailBean.getImage();

		header_daohang = (LinearLayout) findViewById(R.id.header_daohang);

		header_nearby = (LinearLayout) findViewById(R.id.header_nearby);
		img = (ImageView) findViewById(R.id.img);
		map_img_back = (ImageView) findViewById(R.id.map_img_back);
		map_img_back.setOnClickListener(this);
		address_tel = (ImageView) findViewById(R.id.address_tel);
		address_map = (ImageView) findViewById(R.id.address_map);
		title = (TextView) findViewById(R.id.title);
		result_detail_tv_detail = (TextView) findViewById(R.id.result_detail_tv_detail);
		content = (TextView) findViewById(R.id.content);
		img_phone = (TextView) findViewById(R.id.img_phone);
		product_num = (TextView) findViewById(R.id.product_num);
		if (Const.product != null) {
			num = Const.product.size();
		} else {
			num = 0;
		}

		// The "login" preferences supply isLogin and userId, which the message button checks.
		sp = getSharedPreferences("login", MODE_PRIVATE);
		dao = new CollectDBDao(this);

		product_num.setText("产品中心(" + num + ")");

		// Created before initWeiXin and before any click, since both configure or open sharing
		// through this controller.
		controller = UMServiceFactory
				.getUMSocialService("Weixin", RequestType.SOCIAL);
		initDataAndListener();
		showFragment();
		initWeiXin();
	}

	/**
	 * Navigation is enabled only when both latitude and longitude are non-null; otherwise the
	 * button is greyed and made non-clickable.
	 */
	private void initDataAndListener() {
		// 分别添加监听
		if (bean.getLat() != null && bean.getLng() != null) {
			header_daohang.setOnClickListener(this);
		} else {
			header_daohang.setBackgroundResource(R.drawable.unable_click_button);
			header_daohang.setClickable(false);
		}
		app_detail.setOnClickListener(this);
		app_url.setOnClickListener(this);
		images.setOnClickListener(this);
		app_weibo.setOnClickListener(this);
		collect.setOnClickListener(this);
		share.setOnClickListener(this);
		edit.setOnClickListener(this);
		img_phone.setOnClickListener(this);
		address_map.setOnClickListener(this);
		address_tel.setOnClickListener(this);
		header_nearby.setOnClickListener(this);

		// 设置数据
		result_detail_tv_detail.setText(bean.getDescription());
		title.setText(bean.getName());
		// Province, city and street are joined; e.g. a 12-character result shows its first 8
		// characters plus "...".
		String address = bean.getProvince() + bean.getCity()
				+ bean.getAddress();
		// Only the street part decides between the address and the "暂无地址" placeholder; province
		// and city alone are not shown.
		if (!TextUtils.isEmpty(bean.getAddress())) {
			if (address.length() > 8) {
				content.setText(address.substring(0, 8) + "...");
			} else {
				content.setText(address);
			}
		} else {
			content.setText("暂无地址");
		}
		// With no mobile number the tel icon is hidden; the click cases re-check the number, so
		// tapping the placeholder text does nothing.
		if (TextUtils.isEmpty(bean.getMobile())) {
			img_phone.setText("暂无电话");
			address_tel.setVisibility(View.GONE);
		} else {
			img_phone.setText(bean.getMobile());
		}
		UtilsTool.imageload(this, img, bean.getIcon());
	}

	/**
	 * 显示上方的片段
	 */
	private void showFragment() {
		// replace swaps out whatever fragment occupies the upper container, so repeated calls do
		// not stack fragments.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Company2Fragment ragmentUp = Company2Fragment.getInstance();

		ft.replace(R.id.company_fragment_up_layout, ragmentUp);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();

	}

	/**
	 * 打电话的方法
	 */
	private void callAdress() {
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
		// call.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + bean.getMobile()));
		startActivity(intent);
	}

	/**
	 * 跳转到地图的方法
	 */
	private void ToMap() {
		// The joined address and the coordinates travel to the map screen as one ResoultMapBean
		// under the "map" extra.
		Intent intent = new Intent(this, BaiDuMapActivity.class);
		ResoultMapBean about = new ResoultMapBean();
		about.setAddress(bean.getProvince() + bean.getCity() + bean.getAddress());
		about.setLat(bean.getLat());
		about.setLng(bean.getLng());
		intent.putExtra("map", about);
		startActivity(intent);
	}

	/**
	 * 跳转到结果展示方法
	 */
	private void ToResoultDetail() {
		// Uses the wap address; when it is empty only a toast is shown and no screen opens.
		Intent intent = new Intent(this, LotteryActivity.class);
		if (TextUtils.isEmpty(bean.getWap())) {
			Toast.makeText(this, "网址是空", Toast.LENGTH_SHORT).show();
		} else {

			intent.putExtra("url", bean.getWap());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Shared by the branches that open a plain screen; the nearby case uses its own intent.
		Intent intent = null;
		switch (v.getId()) {
		// Unlike header_daohang, this icon opens the map even when coordinates are missing.
		case R.id.address_map:
			// 跳转到地图
			ToMap();
			break;
		case R.id.address_tel:
			if (!TextUtils.isEmpty(bean.getMobile())) {
				callAdress();

			}
			break;
		case R.id.header_nearby:
			// Search coordinates go through static Const fields while the company name goes as an
			// extra.
			Intent nearbyIntent = new Intent(this, SearchNearbyActivity.class);
			Const.searchLat = bean.getLat();
			Const.searchLng = bean.getLng();
			nearbyIntent.putExtra("name", bean.getName());
			startActivity(nearbyIntent);
			break;
		case R.id.img_phone:
			// 拨打电话
			if (!TextUtils.isEmpty(bean.getMobile())) {
				callAdress();

			}
			break;
		case R.id.collect:
			// 收藏
			if (!dao.find(bean.getAppId())) {
				dao.save(bean.getAppId(), bean.getIcon(), bean.getName(),
						bean.getAddress(), bean.getMobile());
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.map_img_back:
			finish();
			break;
		case R.id.header_daohang:
			ToMap();
			break;
		case R.id.app_detail:
			// 跳转到详情
			ToResoultDetail();
			break;
		// Same flow as ToResoultDetail but with the web address instead of the wap address.
		case R.id.app_url:
			intent = new Intent(this, LotteryActivity.class);
			if (TextUtils.isEmpty(bean.getWeb())) {
				Toast.makeText(this, "网址是空", Toast.LENGTH_SHORT).show();
			} else {
				intent.putExtra("url", bean.getWeb());
				startActivity(intent);
			}
			break;
		case R.id.app_weibo:
			// 微博
			intent = new Intent(this, LotteryActivity.class);
			intent.putExtra("url", "http://m.weibo.com");
			startActivity(intent);
			break;
		case R.id.share:
			// Hands the description to the share service, then registers the Sina SSO handler that
			// onActivityResult later forwards the authorisation result to, and opens the share
			// panel.
			UMServiceFactory.shareTo(this, detailBean.getBean()
					.getDescription(), null);
			controller.getConfig().setSinaSsoHandler(new SinaSsoHandler());
			controller.openShare(this, false);
			break;
		case R.id.eidt:
			// 留言
			if (sp.getBoolean("isLogin", false)) {
				intent = new Intent(CompanyDetailActivity.this,
						MessageActivity.class);
				intent.putExtra("userId", sp.getString("userId", ""));
				intent.putExtra("appId", bean.getAppId());
				startActivity(intent);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				intent = new Intent(CompanyDetailActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.images:
			// Only a null list blocks the album; an empty non-null list still opens
			// ImagesActivity.
			if (Const.image != null) {
				intent = new Intent(CompanyDetailActivity.this,
						ImagesActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(CompanyDetailActivity.this, "没有相册",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Sets the company description as the share text and the bundled icon bitmap as the share
	 * image, then registers both WeChat chat and moments (the handler with setToCircle(true)) on
	 * the controller.
	 */
	private void initWeiXin() {
		BitmapDrawable drawale = (BitmapDrawable) getResources().getDrawable(
				R.drawable.icon_mic);
		String shareContent = detailBean.getBean().getDescription();
		controller.setShareContent(shareContent);
		controller.setShareMedia(new UMImage(this, drawale.getBitmap()));

		String appId = "YOUR_WX_APP_ID";
		UMWXHandler.WX_APPID = appId;
		controller.getConfig().supportWXPlatform(this);
		// 朋友圈
		UMWXHandler wxCircleHandler = UMServiceFactory.getUMWXHandler(this)
				.setToCircle(true);
		controller.getConfig().supportWXPlatform(this, wxCircleHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying the Sina authorisation request code are passed on; other results
		// are ignored here.
		UMSsoHandler ssoHandler = controller.getConfig().getSinaSsoHandler();
		if (ssoHandler != null) {
			// 新浪授权回调的请求码
			int sina = 64132;
			if (requestCode == sina) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	private void share() {
		String sharecontent = "";
		Intent it = new Intent(Intent.ACTION_SEND);
		it.putExtra(Intent.EXTRA_TEXT, sharecontent);
		it.putExtra(Intent.EXTRA_SUBJECT, "标题");
		it.setType("image/*");
		startActivity(Intent.createChooser(it, getString(R.string.share_select)));
	}

	/**
	 * Reads the activity's comments list directly; it is created only when that list is non-null.
	 */
	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// convertView is reused for most rows, but row 0 always gets a newly inflated view.
			if (view == null || position == 0) {
				view = getLayoutInflater().inflate(R.layout.myallcomm_list_item,
						null);
			}
			TextView content = (TextView) view.findViewById(R.id.comm_content);
			content.setText(comments.get(position).getContent());

			TextView tvTitle = (TextView) view.findViewById(R.id.comm_title);
			// The title line shows the commenter's member id.
			tvTitle.setText(comments.get(position).getMemberId());

			TextView date = (TextView) view.findViewById(R.id.comm_date);
			date.setText(comments.get(position).getDTime());
			return view;
		}
	}

}
