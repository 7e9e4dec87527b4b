/*
 * Carries one app result as plain strings; being Serializable through BaseEntity, a whole instance
 * can be put in an intent extra and read back on another screen.
 */
package com.example.searchapp.bean;

/**
 * An app entry of a search reply; it also travels to the detail screens under "name".
 */
public class AppBean extends BaseEntity {
	/**
	 * Changing this value makes instances serialized under the old value fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String ds;
	private String icon;
	private String ad;
	/**
	 * tel is raw text, and no number format is checked here.
	 */
	private String tel;
	private String province;
	private String city;
	private String address;
	/**
	 * Coordinates are kept as text, as received; numeric use needs parsing first, which throws on
	 * null or non-numeric values.
	 */
	private String lat;
	private String lng;
	private String intro;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDs() {
		return ds;
	}

	public void setDs(String ds) {
		this.ds = ds;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

}
