/*
 * Holds the display name of one app class, which is its only field.
 */
package com.example.searchapp.bean;

/**
 * One app class of APP_CLASS.
 */
public class MainAppTitleBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
