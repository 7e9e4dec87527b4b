/*
 * Holds the app fields of a detail reply as strings, from name and icon to download link, size,
 * intro, screenshot text and a wap address.
 */
package com.example.searchapp.bean;

/**
 * The AppInfo part of APP_DETAIL; content is the screenshot urls as a bracketed list text.
 */
public class AppInfoBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String name;
	private String icon;
	private String download;
	/**
	 * size is text as received, not a byte count, so it can't be summed or compared numerically
	 * without parsing.
	 */
	private String size;
	private String intro;
	/**
	 * content stays one string here; splitting it into single urls is left to whoever reads the
	 * bean.
	 */
	private String content;
	private String wap;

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

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWap() {
		return wap;
	}

	public void setWap(String wap) {
		this.wap = wap;
	}

}
