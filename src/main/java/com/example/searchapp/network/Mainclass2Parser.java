/*
 * Requests CLASS_APPLIST for a fixed cid of 19 and wraps the reply in a MainAppBean. Unlike the
 * other parsers, it treats the reply as a top-level JSON array.
 */
package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.MainAppBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.tool.Key;

import java.util.List;

public class Mainclass2Parser extends AbstractBaseParser {

	private String packageName="DingSoTest";
	private String className="CLASS_APPLIST";
	
	public Mainclass2Parser() {
		super();
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		// cid is written as the quoted string "19", not as a JSON number.
		String s="{\"Pack\":\""+packageName+"\",\"cid\":\""+19+"\",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\"}";
		return s;
	}

	@Override
	public BaseEntity jsonParser(String reply) {
		MainAppBean bean = new MainAppBean();
		// The reply goes straight to JSON.parseArray, and this method has no catch, so any parse
		// error reaches the caller.
		List<MainAppContentBean> AppList = JSON.parseArray(reply, MainAppContentBean.class);
		bean.setAppList(AppList);
		return bean;
	}

}
