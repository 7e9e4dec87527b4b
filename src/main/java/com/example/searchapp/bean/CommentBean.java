/*
 * Holds one comment as three strings: the writer's member id, the text and its time.
 */
package com.example.searchapp.bean;

/**
 * One comment on a company.
 */
public class CommentBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String memberId;
	private String content;
	private String dTime;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * dTime is text with no enforced date format, so it must be parsed before comments are ordered
	 * by time.
	 */
	public String getDTime() {
		return dTime;
	}

	public void setDTime(String dTime) {
		this.dTime = dTime;
	}

}
