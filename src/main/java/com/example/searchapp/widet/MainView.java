/*
 * Builds one search-result row from an AppBean by inflating result_item_sh and filling in the
 * name, a shortened address, the phone number and the icon. When the bean carries an ad URL, a
 * full-width banner replaces the text block. The navigation header and the map icon open
 * BaiDuMapActivity with the address and coordinates. The nearby header writes the coordinates into
 * Const and opens SearchNearbyActivity, and the phone icon or text opens the dialer. net() posts
 * the keyword and hands the returned list to the shared SearchAdapter.
 */
package com.example.searchapp.widet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.searchapp.BaiDuMapActivity;
import com.example.searchapp.SearchNearbyActivity;
import com.example.searchapp.adapter.SearchAdapter;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.ProductInfo;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.Network;
import com.example.searchapp.network.ProductIntroParser;
import com.example.searchapp.tool.Info;
import com.example.searchapp.tool.Logg;
import com.example.searchapp.tool.UtilsTool;
import com.dradatro.searchapp.R;

import java.util.List;

public class MainView extends LinearLayout {
	private Context context;
	/**
	 * Source of every value shown and every click action; the row is built only when it is
	 * non-null.
	 */
	private AppBean bean;
	private String keyword;
	private SearchAdapter adapter;
	/**
	 * The list the adapter currently shows; net() swaps in the server's list only while this is
	 * non-null.
	 */
	private List<ResoultMapBean> resoultMaplist;
	private MyProgressDialog dialog;
	
	public MainView(List<ResoultMapBean> resoultMaplist,String keyword ,SearchAdapter adapter,Context context, AppBean bean) {
		super(context);
		this.context = context;
		this.bean = bean;
		this.adapter = adapter;
		this.keyword = keyword;
		this.resoultMaplist = resoultMaplist;
		init();		
	}

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// A view inflated from a layout has no bean, and shows nothing.
		if (bean == null) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.result_item_sh, null);
		LinearLayout header_daohang = (LinearLayout) view
				.findViewById(R.id.header_daohang);
		LinearLayout liner_content = (LinearLayout) view.findViewById(R.id.liner_content);
		header_daohang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToMap();
			}
		});

		LinearLayout header_nearby = (LinearLayout) view
				.findViewById(R.id.header_nearby);
		header_nearby.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						SearchNearbyActivity.class);
				// Only the name travels in the intent; the coordinates go through the static
				// Const.searchLat and Const.searchLng, which are set before the activity starts.
				intent.putExtra("name", bean.getName());
				Const.searchLat=bean.getLat();
				Const.searchLng=bean.getLng();
				context.startActivity(intent);
			}
		});

		ImageView img = (ImageView) view.findViewById(R.id.img);
		ImageView img_ad = (ImageView) view.findViewById(R.id.img_ad);
		img_ad.setScaleType(ImageView.ScaleType.FIT_XY);
		// The banner is Info.widthPixels wide and a third as tall, so 1080 gives 360, and FIT_XY
		// stretches the image to that box.
		img_ad.setLayoutParams(new LayoutParams(Info.widthPixels, Info.widthPixels/3));
		// With an ad URL the banner replaces the text block; without one the banner is hidden and
		// the text stays.
		if(!TextUtils.isEmpty(bean.getAd())){
			UtilsTool.imageload(context, img_ad,bean.getAd());
			Logg.showlog(bean.getAd());
			liner_content.setVisibility(View.GONE);
		}else{
			img_ad.setVisibility(View.GONE);
		}
		ImageView address_tel = (ImageView) view
				.findViewById(R.id.address_tel);
		address_tel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(bean.getTel())) {
					callAdress();
				}
			}
		});
		ImageView address_map = (ImageView) view
				.findViewById(R.id.address_map);
		address_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToMap();
			}
		});
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView img_Phone = (TextView) view.findViewById(R.id.img_phone);
		title.setText(bean.getName());
		// The parts are joined with no separator, and a null part appears as the text "null". Only
		// the first 8 chars are shown, so "ABCDEFGHIJKL" (12) becomes "ABCDEFGH...", while ToMap()
		// sends the full string.
		String address = bean.getProvince() + bean.getCity() + bean.getAddress();
		if (address.length() > 8) {
			content.setText(address.substring(0, 8) + "...");
		} else
			content.setText(address);
		// With no number the placeholder is shown and the dial icon is hidden; the tap handlers
		// check again, so tapping the placeholder dials nothing.
		if (TextUtils.isEmpty(bean.getTel())) {
			img_Phone.setText("暂无电话");
			address_tel.setVisibility(GONE);
		} else
			img_Phone.setText(bean.getTel());
		// 加载图片
		UtilsTool.imageload(context, img, bean.getIcon());
		img_Phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(bean.getTel())) {
					callAdress();
				}
			}
		});
		// The row was inflated with no parent, so its root layout params are lost and are set here
		// when it is added.
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
	 * call.
	 */
	private void callAdress() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + bean.getTel()));
		context.startActivity(intent);
	}

	/**
	 * Sends the untruncated address and the coordinates as one "map" extra, which putExtra accepts
	 * only if ResoultMapBean is Serializable or Parcelable.
	 */
	private void ToMap() {
		Intent intent = new Intent(context, BaiDuMapActivity.class);
		ResoultMapBean about = new ResoultMapBean();
		about.setAddress(bean.getProvince() + bean.getCity() + bean.getAddress());
		about.setLat(bean.getLat());
		about.setLng(bean.getLng());
		intent.putExtra("map", about);
		context.startActivity(intent);
	}
	
	// 联网获取
		private void net() {
			dialog = new MyProgressDialog(context, "正在加载中...");
			dialog.showProgressDialog();
			// The coordinates go to Const.lat and Const.lng, not to the searchLat fields that the
			// nearby header uses.
			Const.lat = bean.getLat();
			Const.lng = bean.getLng();
			// The cast needs the view's context to be an Activity; "2000", Const.city and "1" are
			// passed to the parser as they stand.
			Network.httppost(((Activity) context), new ProductIntroParser(keyword, "2000", Const.city,"1"),
					new HttpResponse() {
						@Override
						public void comeback(BaseEntity response) {
							dialog.closeProgressDialog();
							if (response != null) {
								// This local bean shadows the AppBean field for the rest of the
								// callback.
								ProductInfo bean = (ProductInfo) response;
								if (resoultMaplist != null) {
									resoultMaplist.retainAll(resoultMaplist);
									// The field now refers to the server's list, and the adapter
									// gets that same list before it is redrawn.
									resoultMaplist = bean.getList();
									adapter.setResoultMaplist(resoultMaplist);
									adapter.notifyDataSetChanged();
								}
							}
						}
					});
		}
}
