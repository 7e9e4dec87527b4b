package com.example.searchapp.bean;

import java.io.Serializable;

/**
 * Common base of the beans a parser hands back through HttpResponse.comeback.
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

}
