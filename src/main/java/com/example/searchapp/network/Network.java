/*
 * Single entry point for requests: it starts a MyTask holding the callback, parser and activity,
 * and runs it against the URL in the mainurl string resource.
 */
package com.example.searchapp.network;

import android.app.Activity;

import com.example.searchapp.intefaceback.HttpResponse;
import com.dradatro.searchapp.R;

public class Network {

	public  static void httppost(Activity context, AbstractBaseParser baseparser, HttpResponse back)
	{

		
		new MyTask(back,baseparser,context).execute(context.getString(R.string.mainurl));
	}
}
