/*
 * Holds what one app card shows: its title, icon address and short intro, all as strings.
 */
package com.example.searchapp.bean;

/**
 * One app card of APP_CLASS or CLASS_APPLIST.
 */
public class MainAppContentBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String title;
	/**
	 * icon is an address to load, not a resource id.
	 */
	private String icon;
	private String intro;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

}
