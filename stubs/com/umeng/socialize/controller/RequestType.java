// Stand-in for the Umeng share SDK's request kind (share service).
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
