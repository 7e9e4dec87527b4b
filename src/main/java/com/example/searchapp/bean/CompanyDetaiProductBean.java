/*
 * Serializable holder for one product's titleImage string, filled by fastjson from the product
 * array that CompanyDetailParser reads.
 */
package com.example.searchapp.bean;

import java.io.Serializable;

public class CompanyDetaiProductBean extends BaseEntity implements
		Serializable {
	private String titleImage;

	public String getTitleImage() {
		return titleImage;
	}

	public void setTitleImage(String titleImage) {
		this.titleImage = titleImage;
	}

}
