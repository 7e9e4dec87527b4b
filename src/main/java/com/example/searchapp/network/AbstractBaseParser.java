package com.example.searchapp.network;

import com.example.searchapp.bean.BaseEntity;

/**
 * One request kind: the JSON it sends and how its reply is read.
 */
public abstract class AbstractBaseParser {

	public abstract String getSendJson();

	public abstract BaseEntity jsonParser(String reply);
}
