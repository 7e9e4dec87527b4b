/*
 * Requests the tool list for the fixed cid "19", signed with Key's checksum over the package and
 * class names, and parses the reply into a ToolListBean.
 */
package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.ToolListBean;
import com.example.searchapp.tool.Key;

public class ToolsParser extends AbstractBaseParser {
	private String packageName ="DingSoTest";
	private String className ="TOOLS";



	public ToolsParser() {

	}

	@Override
	public String getSendJson() {
		Key key =new Key();
		String json = "{"
				+ "\"Pack\":" + "\"" + packageName + "\","
				+ "\"cid\":" + "\"" + "19" + "\","
				+ "\"CheckStr\":" + "\"" + key.getChecksum(packageName,className)+ "\","
				+ "\"Class\":" + "\"" + className + "\""
				+ "}";

		return json;
	}


	@Override
	public BaseEntity jsonParser(String reply) {
		ToolListBean toolList = null;
		try {
			// Any parse failure is swallowed silently, so the caller gets null.
			toolList = JSON.parseObject(reply, ToolListBean.class);
		} catch (Exception e) {
		}
		return toolList;
	}
}
