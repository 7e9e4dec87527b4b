/*
 * Wraps a ProgressDialog in a custom layout with one text view. show(String) only stores the text,
 * and onCreate copies it into that view, so the text must be set before the dialog is first
 * created for it to appear.
 */
package com.example.searchapp.widet;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dradatro.searchapp.R;

public class AppsLoadingDialog extends ProgressDialog
{
    private String message;

    private TextView loadingTextView;

    public AppsLoadingDialog(Context context)
    {
        super(context);
    }

    public AppsLoadingDialog(Context context, int theme)
    {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_loading_dialog);
        // The view comes from base_loading_dialog, so the layout must contain loadingTextView or
        // the setText below fails.
        loadingTextView = (TextView) findViewById(R.id.loadingTextView);
        loadingTextView.setText(message);
        setCanceledOnTouchOutside(false);
    }

    public void show(String text)
    {
        message = text;
    }

    @Override
    public void dismiss()
    {
        // Calls the framework dismiss only while the dialog is on screen, so a repeated dismiss,
        // or one made before showing, does nothing.
        if (isShowing())
            super.dismiss();
    }
}
