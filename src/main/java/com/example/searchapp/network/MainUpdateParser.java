/*
 * Requests VERSION data, adding Info.mVersion as MVersion, and converts the reply into an
 * UpdateBean through UtilsTool.httpFormat.
 */
package com.example.searchapp.network;

import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.UpdateBean;
import com.example.searchapp.tool.Info;
import com.example.searchapp.tool.Key;
import com.example.searchapp.tool.UtilsTool;

public class MainUpdateParser extends AbstractBaseParser {

	private String packageName="DingSoTest";
	private String className="VERSION";
	
	public MainUpdateParser() {
		super();
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		// Info.mVersion is read when the body is built and placed between quotes without escaping.
		String s="{\"Pack\":\""+packageName+"\",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\",\"MVersion\":\""+Info.mVersion+"\"}";
		return s;
	}

	@Override
	public BaseEntity jsonParser(String reply) {
		UpdateBean bean = UtilsTool.httpFormat(reply,UpdateBean.class);
		return bean;
	}

}
