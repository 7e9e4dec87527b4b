/*
 * Builds the search request body from the keyword, radius and the coordinates held in Const,
 * signed with a checksum from Key over the fixed package and class names, and turns the server
 * reply into a ProductInfo. The reply's "list" and "app" arrays are parsed in separate steps, so a
 * failure in one still lets the other reach the result.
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

public class SearchProductIntroParser extends AbstractBaseParser {
	private String packageName ="DingSoTest";
	private String className ="SEARCH_LIST";
	private String keyword;
	private String distance;
	/**
	 * Kept between calls, so if parsing "list" fails, jsonParser sets whatever this held before,
	 * which is null on the first call.
	 */
	private List<ResoultMapBean> list;


	public SearchProductIntroParser(String keyword,String distance) {
		this.keyword = keyword;
		this.distance = distance;
	}

	@Override
	public String getSendJson() {
		Key key =new Key();
		// the keyword is user input, so it is escaped as a JSON string
		String json = "{"
				+ "\"Pack\":" + "\"" + packageName + "\","
				+ "\"keyword\":" + JSONObject.quote(String.valueOf(keyword)) + ","
				+ "\"radius\":" + "\"" + distance + "\","
				+ "\"lat\":" + "\"" + Const.searchLat + "\","
				+ "\"lng\":" + "\"" + Const.searchLng  + "\","
				+ "\"CheckStr\":" + "\"" + key.getChecksum(packageName,className)+ "\","
				+ "\"Class\":" + "\"" + className + "\""
				+ "}";

		return json;
	}

	@Override
	public BaseEntity jsonParser(String reply) {
		ProductInfo mProductInfo = new ProductInfo();
		List<AppBean> appbean = null;
		JSONObject json = null;
		try {
			json = new JSONObject(reply);
			// A missing "list" key throws JSONException, which is caught below.
			JSONArray jsonarr = (JSONArray) json.get("list");
			list =JSON.parseArray(jsonarr.toString(), ResoultMapBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is non-null only when the reply was a valid JSON object, and "app" is then tried
		// even if "list" failed.
		if (json != null) {
			try{
			JSONArray json1 = json.getJSONArray("app");
			if(json1 != null){
				appbean = JSON.parseArray(json1.toString(), AppBean.class);
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mProductInfo.setApp(appbean);
		mProductInfo.setList(list);
		return mProductInfo;
	}
}
