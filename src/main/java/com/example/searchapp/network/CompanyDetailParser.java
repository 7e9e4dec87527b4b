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

/**
 * Builds the APP_SHOW request for one app name and splits the reply into contact info, images,
 * products and comments.
 */
public class CompanyDetailParser extends AbstractBaseParser {
	private AppContactInfoBean infos;
	private List<CompanyDetaiImageBean> reRight;
	private List<CompanyDetaiProductBean> ret;
	private List<CommentBean> comments;
	private String packageName="DingSo";
	private String className="APP_SHOW";
	private String ds;
	private String appName;
	public CompanyDetailParser(String appName,String dss) {
		super();
		this.appName = appName;
		this.ds=dss;
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		StringBuilder sb = new StringBuilder();
		// The ds key is sent only when ds is non-null. Otherwise both request forms are the same.
		if(ds==null){
			// String.valueOf turns a null appName into the quoted text "null".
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
	public BaseEntity jsonParser(String parser) {
		JSONObject jo = null;
		try {
			jo = new JSONObject(parser);
			JSONObject jsonObject=jo.getJSONObject("appcontaceinfo");
			String string = jsonObject.toString();
			infos = JSON.parseObject(string, AppContactInfoBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
			if (jo == null) {
				return null;
			}
		}
		try {
			JSONArray jsonArray = jo.getJSONArray("image");
			String string = jsonArray.toString();
			this.reRight =JSON.parseArray(string, CompanyDetaiImageBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Key names must match the reply exactly, including the spellings prodcut and
			// appcontaceinfo.
			JSONArray jsonArray = jo.getJSONArray("prodcut");
			String string = jsonArray.toString();
			this.ret =JSON.parseArray(string, CompanyDetaiProductBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			JSONArray jsonArray = jo.getJSONArray("comment");
			String string = jsonArray.toString();
			this.comments =JSON.parseArray(string, CommentBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		CompanyDetailBean list = new CompanyDetailBean();
		list.setBean(infos);
		list.setImage(this.reRight);
		list.setProduct(this.ret);
		list.setComments(comments);
		return list;
	}

}
