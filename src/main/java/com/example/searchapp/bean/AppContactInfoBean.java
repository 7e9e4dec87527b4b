/*
 * Holds the contact details of one app or place as plain strings: identity (appId, type, name,
 * icon), location (province, city, address, lat, lng), a mobile number and two web addresses; one
 * class serves both a parsed reply and a stored favourite, so a field added here changes both.
 */
package com.example.searchapp.bean;

/**
 * The appcontaceinfo part of an APP_SHOW reply, and a stored favourite.
 */
public class AppContactInfoBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * appId is text, so ids compare with equals, not with ==.
	 */
	private String appId;
	private String type;
	private String name;
	private String icon;
	private String description;
	private String province;
	private String city;
	private String address;
	private String mobile;
	/**
	 * lat and lng are strings; parse them before any distance or map use, and expect null when
	 * they were never set.
	 */
	private String lat;
	private String lng;
	/**
	 * wap and web are two separate addresses, and neither is checked for being a valid link.
	 */
	private String wap;
	private String web;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getWap() {
		return wap;
	}

	public void setWap(String wap) {
		this.wap = wap;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

}
