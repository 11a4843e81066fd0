/*
 * Handles a click on the activation-complete screen by calling that activity's
 * finishAllActivities; the clicked view is not used.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class ActivationOKClickListener
        implements android.view.View.OnClickListener
{

    ActivationOKClickListener( ActivationOKActivity activationokactivity )
    {
        activity = activationokactivity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.finishAllActivities();
    }

    final ActivationOKActivity activity;
}
