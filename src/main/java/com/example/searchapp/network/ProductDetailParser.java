/*
 * Requests APP_DETAIL for one app name and splits the reply's AppInfo and Company objects into a
 * ResultDetailBean.
 */
package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.AppInfoBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.CompanyBean;
import com.example.searchapp.bean.ResultDetailBean;
import com.example.searchapp.tool.Key;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailParser extends AbstractBaseParser {

	private AppInfoBean mAppInfo;
	private CompanyBean mCompanyBean;
	private String packageName="DingSoTest";
	private String className="APP_DETAIL";
	private String name;
	public ProductDetailParser(String name) {
		super();
		this.name = name;
	}
	
	@Override
	public String getSendJson() {
		Key key=new Key();
		// name goes through String.valueOf and quote, so a null name is sent as the text "null".
		String s="{\"Pack\":\""+packageName+"\",\"AppName\":"+JSONObject.quote(String.valueOf(name))+",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\"}";
		return s;
	}

	/**
	 * AppInfo and Company are read separately, so a missing key leaves only that member null in
	 * the result. A reply that is not JSON gives null.
	 */
	@Override
	public BaseEntity jsonParser(String reply) {
		ResultDetailBean bean = new ResultDetailBean();
		JSONObject json = null;
		try {
			json = new JSONObject(reply);
		} catch (JSONException e) {
			e.printStackTrace();
			// Returning here skips the bean, so callers get null rather than an empty
			// ResultDetailBean.
			return null;
		}
		try {
			JSONObject json1 = json.getJSONObject("AppInfo");
				mAppInfo = JSON.parseObject(json1.toString(),AppInfoBean.class);
			}catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONObject json2 = json.getJSONObject("Company");
			mCompanyBean = JSON.parseObject(json2.toString(), CompanyBean.class);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// mAppInfo and mCompanyBean are fields, so on a reused parser a section missing from this
		// reply keeps the value from the previous one.
		bean.setAppInfo(mAppInfo);
		bean.setCompany(mCompanyBean);
		return bean;
	}
}
