/*
 * Checks the three password fields on click and starts a ChangePwTask only when every check
 * passes. Each failed check shows its own toast and stops there.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;

final class ChangePWSubmitListener
        implements android.view.View.OnClickListener
{

    ChangePWSubmitListener( ChangePWActivity changepwactivity )
    {
        activity = changepwactivity;
    }

    @Override
    public final void onClick( View view )
    {
        // All three fields must be non-empty before any other rule runs; any empty field leads
        // straight to the final toast.
        if( activity.newPwEdit.getText().toString().length() != 0 && activity.confirmPwEdit.getText().toString().length() != 0 && activity.oldPwEdit.getText().toString().length() != 0 )
        {
            // Rules apply in order: the new password is at least 6 characters, the confirmation
            // equals it, and it differs from the old one. For example, a 5-character new password
            // fails here even if the confirmation matches.
            if( activity.newPwEdit.getText().toString().length() < 6 )
            {
                AppManager.showToast( "\u5bc6\u7801\u957f\u5ea6\u4e0d\u7b26\u5408" );
            } else
            if( !activity.newPwEdit.getText().toString().equals( activity.confirmPwEdit.getText().toString() ) )
            {
                AppManager.showToast( "\u4e24\u6b21\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4" );
            } else
            if( activity.newPwEdit.getText().toString().equals( activity.oldPwEdit.getText().toString() ) )
            {
                AppManager.showToast( "\u65b0\u5bc6\u7801\u4e0d\u80fd\u548c\u539f\u5bc6\u7801\u76f8\u540c" );
            } else
            {
                ( new ChangePwTask( activity, activity, R.string.loading_postaoppay, R.string.load_fail_postaoppay ) ).execute( new Void[0] );
            }
        } else
        {
            AppManager.showToast( "\u8bf7\u8f93\u5165\u5b8c\u6574\u540e\u518d\u4fee\u6539" );
        }
    }

    final ChangePWActivity activity;
}
