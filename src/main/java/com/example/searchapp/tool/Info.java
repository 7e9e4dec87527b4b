package com.example.searchapp.tool;

public class Info {

    public static int widthPixels = 480;	// The width of pixels
    public static int heightPixels= 800;	// The height of pixels
    public static String mVersion  ;		//The version name of application
}
