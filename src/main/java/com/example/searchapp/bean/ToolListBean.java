/*
 * Wraps the tool list of one reply; the list stays null until set.
 */
package com.example.searchapp.bean;

import java.util.List;

/**
 * Reply of TOOLS.
 */
public class ToolListBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private List<ToolsBean> list;

	public List<ToolsBean> getList() {
		return list;
	}

	public void setList(List<ToolsBean> list) {
		this.list = list;
	}

}
