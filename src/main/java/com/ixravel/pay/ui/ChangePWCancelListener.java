/*
 * Click handler that finishes the password change screen without reading or saving any of its
 * fields.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class ChangePWCancelListener
        implements android.view.View.OnClickListener
{

    ChangePWCancelListener( ChangePWActivity changepwactivity )
    {
        activity = changepwactivity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.finish();
    }

    final ChangePWActivity activity;
}
