package com.example.searchapp.bean;

/**
 * One tool: its name and the url LotteryActivity shows.
 */
public class ToolsBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
