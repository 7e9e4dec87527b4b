/*
 * Builds a SEARCH_LIST request from keyword, city, radius, page and the shared Const coordinates,
 * and parses the reply's list and app arrays into a ProductInfo. Const.lat and Const.lng are read
 * when getSendJson runs, not when the parser is constructed, so the request uses the latest stored
 * position.
 */
package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.ProductInfo;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.tool.Key;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductIntroParser extends AbstractBaseParser {
	private String keyword;
	private String distance;
	private String Cityname;
	private String page;
	private List<ResoultMapBean> list;
	private String packageName="DingSoTest";
	private String className="SEARCH_LIST";
	
	public ProductIntroParser(String keyword,String distance,String Cityname,String page) {
		super();
		this.keyword = keyword;
		this.distance = distance;
		this.Cityname = Cityname;
		this.page = page;
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		StringBuilder sb = new StringBuilder();
		try {
			// distance is sent under the key radius, and every value becomes a JSON string, so
			// page 2 is written as "page":"2".
			sb.append("{\"Pack\":\""+packageName+"\",\"keyword\":"+JSONObject.quote(String.valueOf(keyword))+",\"Cityname\":"+JSONObject.quote(String.valueOf(Cityname))+",\"radius\":"+JSONObject.quote(String.valueOf(distance))+",\"lat\":"+JSONObject.quote(String.valueOf(Const.lat))+",\"lng\":"+JSONObject.quote(String.valueOf(Const.lng))+",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\",\"page\":"+JSONObject.quote(String.valueOf(page))+"}");
		} catch (Exception e) {
		}
		// The body is added in one append, so if building it throws, sb is still empty and an
		// empty string is returned.
		return sb.toString();
	}

	/**
	 * list and app are read independently. On a fresh parser, a missing key leaves that part null.
	 * A reply that is not JSON gives null.
	 */
	@Override
	public BaseEntity jsonParser(String reply) {
		ProductInfo mProductInfo = new ProductInfo();
		JSONObject json =null;
		// appbean is local and starts null on every call, while list is a field that survives
		// between calls.
		List<AppBean> appbean=null;
		try {
			json = new JSONObject(reply);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		try {
			JSONArray jsonarr=(JSONArray) json.get("list");
	    	list = JSON.parseArray(jsonarr.toString(),ResoultMapBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray json1 = json.getJSONArray("app");
			if (json1!=null) {
				appbean = JSON.parseArray(json1.toString(),AppBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A ProductInfo is returned even when both arrays failed to parse, with the failed parts
		// unset.
		mProductInfo.setApp(appbean);
		mProductInfo.setList(list);
		return mProductInfo;
	}

}
