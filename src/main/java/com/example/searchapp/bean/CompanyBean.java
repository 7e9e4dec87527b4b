/*
 * Holds a company's phone, email and website as unchecked strings.
 */
package com.example.searchapp.bean;

/**
 * The Company part of APP_DETAIL.
 */
public class CompanyBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * Any of the three stays null when never set, since none has a default.
	 */
	private String phone;
	private String email;
	private String web;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

}
