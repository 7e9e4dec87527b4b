/*
 * Serializable holder for one distance value kept as a string, with no parsing or unit handling.
 */
package com.example.searchapp.bean;

import java.io.Serializable;

public class distance implements Serializable {
	private String distance;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
