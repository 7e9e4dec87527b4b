package com.example.searchapp.bean;

/**
 * One album picture of a company: its url and caption.
 */
public class CompanyDetaiImageBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
