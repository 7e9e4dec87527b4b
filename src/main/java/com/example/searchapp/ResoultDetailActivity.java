/*
 * Shows detail for one app, received as an AppBean under "name", with "position" choosing between
 * two layouts. onCreate binds views and listeners, then onLoad requests product details by the app
 * name. The callback stores the app-info and company beans and fills the views through showtext2
 * when position is "2", otherwise through showtext1. Both fill methods turn the content string
 * into screenshot images. Tapping a screenshot opens LotteryActivity with the wap URL, tapping the
 * screenshot row opens that URL through ACTION_VIEW, and the phone button opens the dialer.
 */
package com.example.searchapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.AppInfoBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.CompanyBean;
import com.example.searchapp.bean.ResultDetailBean;
import com.example.searchapp.intefaceback.HttpResponse;
import com.example.searchapp.network.Network;
import com.example.searchapp.network.ProductDetailParser;
import com.example.searchapp.tool.Logg;
import com.example.searchapp.tool.UtilsTool;
import com.example.searchapp.widet.MyProgressDialog;
import com.dradatro.searchapp.R;

public class ResoultDetailActivity extends Activity implements View.OnClickListener {
	
	private ImageView img_back;
	private TextView tv_name,tv_detail_number,tv_detail,tv_company_name,tv_phone,
	tv_email,tv_net,tv_lager,tv_info;
	private LinearLayout liner_img;
	private AppBean appbean; 
	private Button btn_phone ,resut_btn_wap;
	private ImageView img;
	private MyProgressDialog dialog;
	private AppInfoBean mAppInfoBean;
	private CompanyBean mCompanyBean;
	private String position;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_detail_layout);
		init();
		initListener();
		onLoad();
	}

	private void init() {
		// The sender must put a Serializable AppBean; without one, appbean is null and onLoad
		// sends no request.
		appbean = (AppBean) getIntent().getSerializableExtra("name");//读取数据
		position = getIntent().getStringExtra("position");
		liner_img = (LinearLayout) findViewById(R.id.result_detail_liner_layout);
		tv_name = (TextView) findViewById(R.id.tv_name);
		img = (ImageView) findViewById(R.id.img);
		btn_phone = (Button) findViewById(R.id.result_btn_phone);
		img_back = (ImageView) findViewById(R.id.map_img_back);
		layout = (LinearLayout) findViewById(R.id.layout);
		tv_detail_number = (TextView) findViewById(R.id.result_detail_number);
		tv_lager = (TextView) findViewById(R.id.result_tv_lager);
		tv_info = (TextView) findViewById(R.id.tv_info);
		
		tv_detail = (TextView) findViewById(R.id.result_detail_tv_detail);
		tv_company_name = (TextView) findViewById(R.id.result_detail_company_name);
		tv_phone = (TextView) findViewById(R.id.result_detail_phone);
		tv_email = (TextView) findViewById(R.id.result_detail_email);
		tv_net = (TextView) findViewById(R.id.result_detail_net);
	}

	private void initListener() {
		img_back.setOnClickListener(this);
		btn_phone.setOnClickListener(this);
		liner_img.setOnClickListener(this);
		
	}

	private void onLoad() {
		dialog = new MyProgressDialog(this, "正在加载!");
		// With no bean or no name, nothing is requested and the views keep their layout defaults.
		if(appbean!=null&&appbean.getName()!=null){
		dialog.showProgressDialog();
		ProductDetailParser parser = new ProductDetailParser(appbean.getName());
		Network.httppost(this, parser, new HttpResponse() {
			
			@Override
			public void comeback(BaseEntity response) {
				// The dialog closes before the null check, so a null reply just leaves both beans
				// unset.
				dialog.closeProgressDialog();
				if(response!=null){
					// The cast relies on ProductDetailParser replies being ResultDetailBean.
					ResultDetailBean bean = (ResultDetailBean)response;
					mAppInfoBean = bean.getAppInfo();
					mCompanyBean = bean.getCompany();
					if(position.equals("2")){
						showtext2();
					}else{
					showtext1();
					}
					
				}
			}
		});
		}
	}
	
	/**
	 * Keeps the layout's details block and phone button as declared and fills only the bean
	 * fields, unlike showtext1, which swaps in the AppBean's phone and intro.
	 */
	private void showtext2(){
		tv_company_name.setText(appbean.getName());//公司名称
		if(mCompanyBean!=null){
			tv_phone.setText(mCompanyBean.getPhone());//电话
			tv_email.setText(mCompanyBean.getEmail());//邮箱
			tv_net.setText(mCompanyBean.getWeb());//网址
		}
		if(mAppInfoBean!=null){
			tv_name.setText(mAppInfoBean.getName());//app的名字
			tv_detail_number.setText(mAppInfoBean.getDownload());//下载量
			tv_detail.setText(mAppInfoBean.getIntro());//app的介绍
			tv_lager.setText(mAppInfoBean.getSize());//app的大小
			UtilsTool.imageload(this, img, mAppInfoBean.getIcon());//app的图标
			String img_url = mAppInfoBean.getContent();//app下面的图片
			// content is read as a bracketed list of quoted URLs. For ["a.png", "b.png"] the
			// brackets are cut off, the rest is split on commas, and each trimmed piece loses its
			// first and last character, giving a.png and b.png; a shorter piece is skipped.
			if(img_url!=null&&!img_url.trim().equalsIgnoreCase("")&&!img_url.trim().equalsIgnoreCase("[]")){
				String [] img_url_2 = img_url.trim().substring(1, img_url.trim().length()-1).split(",");
				for(int i=0;i<img_url_2.length;i++){
					String url = img_url_2[i].trim();
					if (url.length() < 2) {
						continue;
					}
					String url_2 = url.substring(1, url.length()-1);
					Logg.showlog("img--"+url_2);
					ImageView img = new ImageView(this);
					img.setOnClickListener(new netonclicklistenr());
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					// These Gallery params are replaced three lines later. Each screenshot ends up
					// 240 by 400 pixels with a 14-pixel margin on every side.
					img.setLayoutParams(new Gallery.LayoutParams(200,400));   
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(240,400); 
					params.setMargins(14, 14, 14, 14);
					img.setLayoutParams(params);
					UtilsTool.imageload(this, img, url_2);
					// Views are only appended to liner_img, never removed, so each fill adds its
					// screenshots after any already there.
					liner_img.addView(img, params);
				} 
			}
		}
		
	}

	/**
	 * Hides the details block and shows the phone button and intro text, both taken from the
	 * AppBean in the intent rather than from the reply.
	 */
	private void showtext1(){
		tv_company_name.setText(appbean.getName());//公司名称
		layout.setVisibility(View.GONE);
		btn_phone.setVisibility(View.VISIBLE);
		tv_info.setVisibility(View.VISIBLE);
		// When ResoultActivity sent this bean after a type "2" reply, this is the company mobile
		// it copied.
		btn_phone.setText(appbean.getTel());
		tv_info.setText(appbean.getIntro());
		if(mCompanyBean!=null){
			tv_phone.setText(mCompanyBean.getPhone());//电话
			tv_email.setText(mCompanyBean.getEmail());//邮箱
			tv_net.setText(mCompanyBean.getWeb());//网址
		}
		if(mAppInfoBean!=null){
			tv_name.setText(mAppInfoBean.getName());//app的名字
			tv_detail_number.setText(mAppInfoBean.getDownload());//下载量
			tv_detail.setText(mAppInfoBean.getIntro());//app的介绍
			tv_lager.setText(mAppInfoBean.getSize());//app的大小
			UtilsTool.imageload(this, img, mAppInfoBean.getIcon());//app的图标
			String img_url = mAppInfoBean.getContent();//app下面的图片
			if(img_url!=null&&!img_url.trim().equalsIgnoreCase("")&&!img_url.trim().equalsIgnoreCase("[]")){
				String [] img_url_2 = img_url.trim().substring(1, img_url.trim().length()-1).split(",");
				for(int i=0;i<img_url_2.length;i++){
					String url = img_url_2[i].trim();
					if (url.length() < 2) {
						continue;
					}
					String url_1 = url.substring(1, url.length()-1);
					Logg.showlog("img--"+url_1);
					ImageView img = new ImageView(this);
					img.setOnClickListener(new netonclicklistenr());
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					img.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(240,400); 
					params.setMargins(14, 14, 14, 14);
					img.setLayoutParams(params);
					UtilsTool.imageload(this, img, url_1);
					liner_img.addView(img, params);
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.map_img_back:
				finish();
				break;
			case R.id.result_detail_liner_layout:
				// Before the reply arrives mAppInfoBean is null, so the tap does nothing; a blank
				// wap URL is ignored too.
				if(mAppInfoBean!=null&&mAppInfoBean.getWap()!=null)
				if(!mAppInfoBean.getWap().trim().equalsIgnoreCase("")){
					intentNet(mAppInfoBean.getWap());
				}
				break;
			case R.id.result_btn_phone: 
				Intent intent1 = new Intent();
			    intent1.setAction(Intent.ACTION_DIAL);
			    // ACTION_DIAL only opens the dialer with the number filled in; the user still
			    // places the call.
			    intent1.setData( Uri.parse("tel:"+appbean.getTel()));
			    startActivity(intent1);
				break;

			default:
				break;
		}
	}
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW for it. If none can, startActivity throws
	 * ActivityNotFoundException.
	 */
	private void intentNet(String url){
		Intent intent=new Intent(); 
        intent.setAction(Intent.ACTION_VIEW); 
        Uri content_url = Uri.parse(url); 
        intent.setData(content_url); 
        startActivity(intent);
	}
	
	/**
	 * Screenshots exist only after a reply has set mAppInfoBean, so this listener checks only the
	 * wap URL, not the bean itself.
	 */
	private class netonclicklistenr implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(mAppInfoBean.getWap()!=null)
			if(!mAppInfoBean.getWap().trim().equalsIgnoreCase("")){
				Intent intent=new Intent(ResoultDetailActivity.this,LotteryActivity.class);
				intent.putExtra("url", mAppInfoBean.getWap());
				startActivity(intent);
			}
		}
		
	}

}
