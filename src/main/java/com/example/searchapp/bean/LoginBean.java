package com.example.searchapp.bean;

/**
 * Reply of USER_CHECK, USER_REGISTER and MID_CHECK: status "0" is a failure told by msg.
 */
public class LoginBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private String mid;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

}
