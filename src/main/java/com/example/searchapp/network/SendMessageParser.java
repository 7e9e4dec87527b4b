/*
 * Builds a message request with the member id, app id and escaped content, signed with Key's
 * checksum over the fixed package and class names, and maps the reply onto a LoginBean.
 */
package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.LoginBean;
import com.example.searchapp.tool.Key;

import org.json.JSONObject;

public class SendMessageParser extends AbstractBaseParser {
	private String packageName ="DingSoTest";
	/**
	 * Holds the last parsed reply, so a failed parse returns the previous value, which is null on
	 * the first call.
	 */
	private LoginBean infos;
	private String className ="MID_CHECK";
	private String appid;
	private String memberid;
	private String content;


	public SendMessageParser(String appid,String memberid,String content) {
		this.appid = appid;
		this.content = content;
		this.memberid = memberid;
	}

	@Override
	public String getSendJson() {
		Key key =new Key();
		// the message content is user input, so it is escaped as a JSON string
		String json = "{"
				+ "\"Pack\":" + "\"" + packageName + "\","
				+ "\"memberid\":" + "\"" + memberid + "\","
				+ "\"content\":" + JSONObject.quote(String.valueOf(content)) + ","
				+ "\"appid\":" + "\"" + appid  + "\","
				+ "\"CheckStr\":" + "\"" + key.getChecksum(packageName,className)+ "\","
				+ "\"Class\":" + "\"" + className + "\""
				+ "}";

		return json;
	}

	@Override
	public BaseEntity jsonParser(String reply) {
		try {
			// Any exception is printed and swallowed rather than passed to the caller.
			infos = JSON.parseObject(reply, LoginBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}
}
