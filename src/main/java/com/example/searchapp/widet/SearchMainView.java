/*
 * Builds one search-result row from an AppBean, with no ad banner: the name, an address cut to 8
 * characters, the phone number or a placeholder, and the icon. The navigation header and map icon
 * open BaiDuMapActivity with the address and coordinates, and the phone icon or text opens the
 * dialer. The nearby header reloads results in place instead of opening a screen. net() shows a
 * loading dialog, posts the keyword through SearchProductIntroParser, and hands the returned list
 * to the shared SearchAdapter.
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
import com.example.searchapp.adapter.SearchAdapter;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.ProductInfo;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.Network;
import com.example.searchapp.network.SearchProductIntroParser;
import com.example.searchapp.tool.UtilsTool;
import com.dradatro.searchapp.R;

import java.util.List;

public class SearchMainView extends LinearLayout {
	private Context context;
	private AppBean bean;
	private String keyword;
	private SearchAdapter adapter;
	/**
	 * The adapter's current list, replaced on each non-null reply, but only while it is non-null.
	 */
	private List<ResoultMapBean> resoultMaplist;
	private MyProgressDialog dialog;
	
	public SearchMainView(List<ResoultMapBean> resoultMaplist,String keyword ,SearchAdapter adapter,Context context, AppBean bean) {
		super(context);
		this.context = context;
		this.bean = bean;
		this.adapter = adapter;
		this.keyword = keyword;
		this.resoultMaplist = resoultMaplist;
		init();		
	}

	public SearchMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// A view inflated from a layout has no bean, and shows nothing.
		if (bean == null) {
			return;
		}
		// No parent is given at inflate time, so the root's layout params are supplied by addView
		// below.
		View view = LayoutInflater.from(context).inflate(
				R.layout.result_item_sh, null);
		LinearLayout header_daohang = (LinearLayout) view
				.findViewById(R.id.header_daohang);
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
				// Reloads search results for this bean's position rather than opening a screen.
				net();
			}
		});

		ImageView img = (ImageView) view.findViewById(R.id.img);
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
		// The parts are joined with no separator, and a null part prints as "null". "ABCDEFGHIJK"
		// (11 chars) shows as "ABCDEFGH...", while the map screen still gets the full text.
		String address = bean.getProvince() + bean.getCity() + bean.getAddress();
		if (address.length() > 8) {
			content.setText(address.substring(0, 8) + "...");
		} else
			content.setText(address);
		// An empty or null number gives placeholder text and a hidden dial icon; the tap handlers
		// check again, so nothing is dialed.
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
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

	private void callAdress() {
		Intent intent = new Intent();
		// ACTION_DIAL fills in the dialer and places no call.
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + bean.getTel()));
		context.startActivity(intent);
	}

	private void ToMap() {
		Intent intent = new Intent(context, BaiDuMapActivity.class);
		ResoultMapBean about = new ResoultMapBean();
		about.setAddress(bean.getProvince() + bean.getCity() + bean.getAddress());
		about.setLat(bean.getLat());
		about.setLng(bean.getLng());
		// putExtra takes the bean only as Serializable or Parcelable, so ResoultMapBean must be
		// one of them.
		intent.putExtra("map", about);
		context.startActivity(intent);
	}
	
	// 联网获取
		private void net() {
			// This shows a loading dialog, stores the bean's coordinates in Const.searchLat and
			// Const.searchLng, which the parser sends, and then posts the keyword with "2000".
			dialog = new MyProgressDialog(context, "正在加载中...");
			dialog.showProgressDialog();
			Const.searchLat = bean.getLat();
			Const.searchLng = bean.getLng();
			// The context must be an Activity, or this cast throws ClassCastException.
			Network.httppost(((Activity) context), new SearchProductIntroParser(keyword, "2000"),
					new HttpResponse() {
						@Override
						public void comeback(BaseEntity response) {
							// Closed first on every reply, null included, before the list is
							// touched.
							dialog.closeProgressDialog();
							if (response != null) {
								// Shadows the bean field for the rest of the callback; the cast
								// expects the reply to be a ProductInfo.
								ProductInfo bean = (ProductInfo) response;
								if (resoultMaplist != null) {
									resoultMaplist.retainAll(resoultMaplist);
									// The field now refers to the server's list, and the adapter
									// gets that same list before notifyDataSetChanged() redraws
									// it.
									resoultMaplist = bean.getList();
									adapter.setResoultMaplist(resoultMaplist);
									adapter.notifyDataSetChanged();
								}
							}
						}
					});
		}
}
