/*
 * Closes the activation screen. Unless AppManager already holds an activity at
 * ACTIVITY_IDX_LOGINUSER, it first opens the login screen with a fromAct value of 8.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixravel.pay.util.AppManager;

final class ActivationCloseClickListener
        implements android.view.View.OnClickListener
{

    ActivationCloseClickListener( ActivationActivity activationactivity )
    {
        activity = activationactivity;
    }

    @Override
    public final void onClick( View view )
    {
        Bundle bundle = new Bundle();
        bundle.putInt( "fromAct", 8 );
        // This check keeps a second login screen from starting when one is already held in
        // iAllActi.
        if( (Activity)AppManager.INSTANCE.iAllActi.get( AppManager.ACTIVITY_IDX_LOGINUSER ) == null )
        {
            AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_LOGINUSER, bundle );
        }
        activity.finish();
    }

    final ActivationActivity activity;
}
