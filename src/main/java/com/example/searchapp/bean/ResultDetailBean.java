/*
 * Pairs the app part and the company part of one detail reply.
 */
package com.example.searchapp.bean;

/**
 * Reply of APP_DETAIL.
 */
public class ResultDetailBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Either part stays null until set, so check it before reading nested fields.
	 */
	private AppInfoBean appInfo;
	private CompanyBean company;

	public AppInfoBean getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(AppInfoBean appInfo) {
		this.appInfo = appInfo;
	}

	public CompanyBean getCompany() {
		return company;
	}

	public void setCompany(CompanyBean company) {
		this.company = company;
	}

}
