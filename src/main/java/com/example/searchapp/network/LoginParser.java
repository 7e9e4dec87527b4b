/*
 * Sends mobile and password with the USER_CHECK class, then maps the whole reply onto a LoginBean
 * with fastjson.
 */
package com.example.searchapp.network;

import com.alibaba.fastjson.JSON;
import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.bean.LoginBean;
import com.example.searchapp.tool.Key;

import org.json.JSONObject;

public class LoginParser extends AbstractBaseParser {
	private LoginBean infos;
	private String packageName="DingSoTest";
	private String className="USER_CHECK";
	private String mobile;
	private String password;
	
	public LoginParser(String mobile,String password) {
		super();
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public String getSendJson() {
		Key key=new Key();
		// Both user values go through String.valueOf and JSONObject.quote, so quotes in a password
		// do not break the body, and a null value is sent as "null".
		String s="{\"Pack\":\""+packageName+"\",\"mobile\":"+JSONObject.quote(String.valueOf(mobile))+",\"password\":"+JSONObject.quote(String.valueOf(password))+",\"CheckStr\":\""+key.getChecksum(packageName,className)+"\",\"Class\":\""+className+"\"}";
		return s;
	}

	@Override
	public BaseEntity jsonParser(String reply) {
		// Any exception is printed and ignored. infos then keeps its previous value, which is null
		// on a new parser.
		try {
			infos = JSON.parseObject(reply, LoginBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

}
