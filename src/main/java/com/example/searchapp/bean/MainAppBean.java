/*
 * Pairs a list of app classes with a list of app cards, one reply per instance.
 */
package com.example.searchapp.bean;

import java.util.List;

/**
 * Reply of APP_CLASS (classes and apps) and CLASS_APPLIST (apps only).
 */
public class MainAppBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private List<MainAppTitleBean> classList;
	/**
	 * Neither list is initialised here, so on an apps-only reply classList stays null and needs a
	 * check.
	 */
	private List<MainAppContentBean> appList;

	public List<MainAppTitleBean> getClassList() {
		return classList;
	}

	public void setClassList(List<MainAppTitleBean> classList) {
		this.classList = classList;
	}

	public List<MainAppContentBean> getAppList() {
		return appList;
	}

	public void setAppList(List<MainAppContentBean> appList) {
		this.appList = appList;
	}

}
