/*
 * Back click handler for the signature requisition screen. It finishes the activity and does
 * nothing else with the view or the order.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class SignrequisitionsBackListener
        implements android.view.View.OnClickListener
{

    SignrequisitionsBackListener( SignrequisitionsActivity signrequisitionsactivity )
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
