/*
 * Requests banner data with a body of only Pack, CheckStr and Class, and converts the reply into
 * an AdBean through UtilsTool.httpFormat.
 */
package com.example.searchapp.network;

import com.example.searchapp.bean.AdBean;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.tool.Key;
import com.example.searchapp.tool.UtilsTool;

public class MainAdParser extends AbstractBaseParser {

	private String packageName="DingSoTest";
	private String className="BANNER";
	
	public MainAdParser() {
		super();
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		String s="{\"Pack\":\""+packageName+"\",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\"}";
		return s;
	}

	@Override
	public BaseEntity jsonParser(String reply) {
		// Whatever httpFormat returns, null included, is passed to the caller unchanged.
		AdBean bean = UtilsTool.httpFormat(reply,AdBean.class);
		return bean;
	}

}
