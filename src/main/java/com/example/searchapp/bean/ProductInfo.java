/*
 * Groups the two result lists of one search reply: apps and places.
 */
package com.example.searchapp.bean;

import java.util.List;

/**
 * Reply of SEARCH_LIST: the matched apps and the places.
 */
public class ProductInfo extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private List<AppBean> app;
	/**
	 * Both lists are null until set, so check each before iterating.
	 */
	private List<ResoultMapBean> list;

	public List<AppBean> getApp() {
		return app;
	}

	public void setApp(List<AppBean> app) {
		this.app = app;
	}

	public List<ResoultMapBean> getList() {
		return list;
	}

	public void setList(List<ResoultMapBean> list) {
		this.list = list;
	}

}
