/*
 * Describes one place as strings (name, address, phone, distance and coordinates), whether parsed
 * from a reply or built by hand.
 */
package com.example.searchapp.bean;

/**
 * One place of a search reply; MainView and others also fill it by hand for the map screen.
 */
public class ResoultMapBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String name;
	private String address;
	private String telephone;
	/**
	 * distance is text as received or as set, so ordering places by it needs numeric parsing
	 * first.
	 */
	private String distance;
	/**
	 * lat and lng are strings; parse both before treating them as coordinates.
	 */
	private String lat;
	private String lng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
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

}
