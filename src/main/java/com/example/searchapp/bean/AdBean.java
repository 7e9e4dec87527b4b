package com.example.searchapp.bean;

/**
 * Reply of BANNER.
 */
public class AdBean extends BaseEntity {
	private static final long serialVersionUID = 1L;

}
