package com.ma.flashsdk.photoeditor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the photo editor screens; holds the shared loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A progress dialog showing the given message. It is returned unshown; the caller shows and
     * dismisses it.
     */
    public static Dialog getLoadingDialog(Context context, int messageRes, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setMessage(context.getString(messageRes));
        return dialog;
    }
}
