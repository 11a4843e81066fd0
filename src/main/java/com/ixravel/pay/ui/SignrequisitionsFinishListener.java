/*
 * Finish button handler for the signature requisition screen; like the back listener, it only
 * finishes the activity.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class SignrequisitionsFinishListener
        implements android.view.View.OnClickListener
{

    SignrequisitionsFinishListener( SignrequisitionsActivity signrequisitionsactivity )
    {
        activity = signrequisitionsactivity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.finish();
    }

    final SignrequisitionsActivity activity;
}
