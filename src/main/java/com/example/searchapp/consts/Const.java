/*
 * Process-wide mutable static state shared by all screens: current and search coordinates,
 * location city, login flag, screen size, cached product and image lists, and main-page app lists.
 * The fields are plain statics with no synchronization, so a value set by one screen is seen by
 * every other until it is overwritten.
 */
package com.example.searchapp.consts;

import com.example.searchapp.bean.CompanyDetaiImageBean;
import com.example.searchapp.bean.CompanyDetaiProductBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.bean.MainAppTitleBean;

import java.util.List;

public class Const {
	/**
	 * Coordinates start as empty strings rather than null, so ProductIntroParser sends "" for lat
	 * and lng until a location is stored.
	 */
	public static String lng = "";
	public static String lat = "";
	public static String searchLng = "";
	public static String searchLat = "";
	public static String loacationCity = "";
	public static String UserId;
	public static boolean isGPSDone = false;
	public static int screenWidth;
	public static int screenHeigth;
	public static String city;
	public static String position;
	public static List<CompanyDetaiProductBean> product;
	public static List<CompanyDetaiImageBean> image;
	public static String app_id="A0000000100";
	public static String pageCount="5";
	public static String checksum="checksum";
	public static String checksumTime="checksumTime";
	public static String newsModuleid="";
	public static String exModuleid="";
	public static String imModuleid="";
	public static String meModuleid="";
	public static String opModuleid="";
	public static String prModuleid="";
	public static boolean isLoger=false;
	public static List<MainAppTitleBean> list_apptitle;
	public static List<MainAppContentBean> list_appcontent_1;
	public static List<MainAppContentBean> list_appcontent_2;
	/**
	 * Accessors exist only for lng and lat, and every other field is read and written directly.
	 */
	public static String getLng() {
		return lng;
	}

	public static void setLng(String lng) {
		Const.lng = lng;
	}

	public static String getLat() {
		return lat;
	}

	public static void setLat(String lat) {
		Const.lat = lat;
	}

}
