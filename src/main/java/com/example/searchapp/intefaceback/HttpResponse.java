package com.example.searchapp.intefaceback;

import com.example.searchapp.bean.BaseEntity;

/**
 * Receives the parsed reply of a request, or null when the request failed.
 */
public interface HttpResponse {
	void comeback(BaseEntity entity);
}
