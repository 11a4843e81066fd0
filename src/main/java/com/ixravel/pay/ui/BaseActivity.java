/*
 * Base for the app's screens. Every subclass gets a non-cancelable spinner progress dialog and a
 * ConfirmDialog with cancelling disabled; both are created in onCreate and dismissed in onDestroy.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends Activity {
    protected com.ixravel.pay.widget.ConfirmDialog titleBar;
    protected ProgressDialog progressDialog;

    public final void showTwoButtonDialog(String title, String message,
                                          String negativeBtnTxt, View.OnClickListener negativeListener,
                                          String positiveBtnTxt, View.OnClickListener positiveListener) {
        // The fourth and seventh arguments are passed as null. Callers must have run onCreate
        // first, or titleBar is still null.
        titleBar.showDialog(title, message, negativeBtnTxt, null, positiveBtnTxt, negativeListener, null, positiveListener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        titleBar = new com.ixravel.pay.widget.ConfirmDialog(this);
        titleBar.disableCancel();
    }

    protected void onDestroy() {
        // Both dialogs are dismissed before the activity is torn down, so their windows do not
        // outlive it.
        this.titleBar.dismissDialog();
        this.progressDialog.dismiss();
        super.onDestroy();
    }
}
