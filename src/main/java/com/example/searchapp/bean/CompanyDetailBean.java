/*
 * Result object that CompanyDetailParser builds, holding contact info plus image, product and
 * comment lists. Any member can be null when its section was missing from the reply, so callers
 * check each one before use.
 */
package com.example.searchapp.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyDetailBean extends BaseEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private AppContactInfoBean bean;
	private List<CompanyDetaiImageBean> image;
	private List<CompanyDetaiProductBean> product;
	private List<CommentBean> comments;

	public List<CommentBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	public AppContactInfoBean getBean() {
		return bean;
	}

	public void setBean(AppContactInfoBean bean) {
		this.bean = bean;
	}

	public List<CompanyDetaiProductBean> getProduct() {
		return product;
	}

	public void setProduct(List<CompanyDetaiProductBean> product) {
		this.product = product;
	}

	public List<CompanyDetaiImageBean> getImage() {
		return image;
	}

	public void setImage(List<CompanyDetaiImageBean> image) {
		this.image = image;
	}

}
