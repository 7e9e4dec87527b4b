/*
 * Holds one version-check reply as four strings.
 */
package com.example.searchapp.bean;

/**
 * Reply of VERSION: the server version, its message and the package url.
 */
public class UpdateBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * version is text, so comparing it as a string gives wrong order: "10" sorts before "9" unless
	 * the numbers are parsed.
	 */
	private String version;
	private String state;
	private String msg;
	private String apk;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getApk() {
		return apk;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

}
