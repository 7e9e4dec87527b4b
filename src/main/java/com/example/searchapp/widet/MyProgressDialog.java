/*
 * Wraps an AppsLoadingDialog so callers can show and close a loading message through one object;
 * each show builds a dialog, and close drops it.
 */
package com.example.searchapp.widet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class MyProgressDialog {

	private Context context;
	private boolean isCancelable=false;
	private AppsLoadingDialog mProgressDialog=null;
	private String loadText;
	
	public MyProgressDialog(Context context,String loadText) {
		this.context=context;
		this.loadText=loadText;
	}
	
	
	public boolean isCancelable() {
		return isCancelable;
	}
	public void setCancelable(boolean isCancelable) {
		this.isCancelable = isCancelable;
	}
	//显示dialog
	public void showProgressDialog()  
	 {  
	  // The first call, or one after Back cancelled the dialog, creates the dialog. When one is
	  // already showing, it is dismissed and a new dialog is built that Back can cancel.
	  if(mProgressDialog == null || !mProgressDialog.isShowing()) {  
           mProgressDialog = new  AppsLoadingDialog(context);  
           mProgressDialog.show(loadText);
           // Taps outside the dialog do not close it.
           mProgressDialog.setCanceledOnTouchOutside(false);
           mProgressDialog.show();  
     }else  {  
	   if(mProgressDialog.isShowing())  
	   {
		 mProgressDialog.dismiss();
		 mProgressDialog = null; 
		 mProgressDialog=new AppsLoadingDialog(context);
	     mProgressDialog.show(loadText);
	     // The replacement is made cancelable, and keylistener leaves Back to the dialog's default
	     // handling.
	     mProgressDialog.setCancelable(true); 
	     mProgressDialog.setCanceledOnTouchOutside(false);
		 mProgressDialog.setOnKeyListener(keylistener);  
	     mProgressDialog.show();
	   }  
	 }                     
	}


	private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {             
		  @Override  
		  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
		   if (keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0) 
		   {
		   } 
		   // Returning false passes every key, Back included, on to the dialog's own handling.
		   return false;  
		  }  
	};	
	//关闭dialog
	public void closeProgressDialog() {  
		  // May be called when nothing is showing or called twice; the field is cleared either
		  // way, so the next show builds a new dialog.
		  if(mProgressDialog!=null&&mProgressDialog.isShowing())  
		  {  
			  mProgressDialog.cancel();  
			  mProgressDialog.dismiss();  
		  }  
		 mProgressDialog= null;  
	} 
	
	
}
