/*
 * Builds the request for one app's company details and turns the reply into a CompanyDetailBean.
 * getSendJson writes Pack, AppName, CheckStr and Class, and adds ds when it is set. jsonParser
 * reads four reply sections into instance fields and then copies them into a new bean. Because the
 * results live in fields, a reused instance keeps earlier values for any section that a later
 * reply lacks.
 */
package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.AppContactInfoBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.CommentBean;
import com.example.searchapp.bean.CompanyDetaiImageBean;
import com.example.searchapp.bean.CompanyDetaiProductBean;
import com.example.searchapp.bean.CompanyDetailBean;
import com.example.searchapp.tool.Key;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailParser extends AbstractBaseParser {
	private AppContactInfoBean infos;
	private List<CompanyDetaiImageBean> images;
	private List<CompanyDetaiProductBean> products;
	private List<CommentBean> comments;
	/**
	 * These two values go both into the body and into Key.getChecksum, so CheckStr is computed
	 * from the same Pack and Class that are sent.
	 */
	private String packageName="DingSo";
	private String className="APP_SHOW";
	private String ds;
	private String appName;
	public CompanyDetailParser(String appName,String ds) {
		super();
		this.appName = appName;
		this.ds=ds;
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		StringBuilder sb = new StringBuilder();
		// The ds key appears only when ds is non-null. JSONObject.quote escapes quotes and
		// backslashes in the user values, and String.valueOf sends a null appName as the text
		// "null".
		if(ds==null){
			sb.append("{\"Pack\":\""+packageName+"\",\"AppName\":"+JSONObject.quote(String.valueOf(appName))+",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\"}");
		}else{
		sb.append("{\"Pack\":\""+packageName+"\",\"AppName\":"+JSONObject.quote(String.valueOf(appName))+",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\",\"ds\":"+JSONObject.quote(ds)+"}");
		}
		return sb.toString();
	}

	/**
	 * Each section is read in its own try block. A missing key leaves only that member null, and
	 * the other sections still parse. A reply that is not JSON gives null.
	 */
	@Override
	public BaseEntity jsonParser(String reply) {
		JSONObject jo = null;
		try {
			jo = new JSONObject(reply);
			JSONObject jsonObject=jo.getJSONObject("appcontaceinfo");
			infos = JSON.parseObject(jsonObject.toString(), AppContactInfoBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
			// jo stays null only when the reply itself was not JSON. A missing appcontaceinfo also
			// lands here, but it leaves jo set, so the other sections are still read.
			if (jo == null) {
				return null;
			}
		}
		try {
			JSONArray jsonArray = jo.getJSONArray("image");
			this.images =JSON.parseArray(jsonArray.toString(), CompanyDetaiImageBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray jsonArray = jo.getJSONArray("prodcut");
			this.products =JSON.parseArray(jsonArray.toString(), CompanyDetaiProductBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray jsonArray = jo.getJSONArray("comment");
			this.comments =JSON.parseArray(jsonArray.toString(), CommentBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// A new bean is built on every call, even when every section failed and all four members
		// are null.
		CompanyDetailBean bean = new CompanyDetailBean();
		bean.setBean(infos);
		bean.setImage(this.images);
		bean.setProduct(this.products);
		bean.setComments(comments);
		return bean;
	}

}
