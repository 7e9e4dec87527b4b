/*
 * Registers a user by sending mobile and password with the USER_REGISTER class, then maps the
 * reply onto a LoginBean in the same way LoginParser does.
 */
package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.LoginBean;
import com.example.searchapp.tool.Key;

import org.json.JSONObject;

public class RegisterParser extends AbstractBaseParser {
	private LoginBean infos;
	private String packageName="DingSoTest";
	private String className="USER_REGISTER";
	private String mobile;
	private String password;
	
	public RegisterParser(String mobile,String password) {
		super();
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		// appid carries the same value as Pack, and the user values are escaped with quote, so
		// null is sent as "null".
		String s="{\"Pack\":\""+packageName+"\",\"appid\":\""+packageName+"\",\"mobile\":"+JSONObject.quote(String.valueOf(mobile))+",\"password\":"+JSONObject.quote(String.valueOf(password))+",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\"}";
		return s;
	}

	@Override
	public BaseEntity jsonParser(String reply) {
		// Any exception is printed and ignored; the result is then the earlier infos, which is
		// null on a new parser.
		try {
			infos = JSON.parseObject(reply, LoginBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

}
