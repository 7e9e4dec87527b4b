/*
 * Requests APP_CLASS with only Pack, CheckStr and Class, and converts the reply into a MainAppBean
 * through UtilsTool.httpFormat.
 */
package com.example.searchapp.network;

import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.MainAppBean;
import com.example.searchapp.tool.Key;
import com.example.searchapp.tool.UtilsTool;

public class MainclassParser extends AbstractBaseParser {

	private String packageName="DingSoTest";
	private String className="APP_CLASS";
	
	public MainclassParser() {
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
		// The conversion result is returned as is, with no null check.
		MainAppBean bean = UtilsTool.httpFormat(reply,MainAppBean.class);
		return bean;
	}

}
