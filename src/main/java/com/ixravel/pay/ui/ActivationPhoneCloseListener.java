/*
 * Closes the phone activation screen. Unless AppManager already holds an activity at
 * ACTIVITY_IDX_LOGINUSER, it first opens the login screen with a fromAct value of 9.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixravel.pay.util.AppManager;

final class ActivationPhoneCloseListener
        implements android.view.View.OnClickListener
{

    ActivationPhoneCloseListener( ActivationPhoneActivity activationphoneactivity )
    {
        activity = activationphoneactivity;
    }

    @Override
    public final void onClick( View view )
    {
        Bundle bundle = new Bundle();
        bundle.putInt( "fromAct", 9 );
        // The login screen starts only when no login activity is held, so one already open is
        // reused rather than stacked.
        if( (Activity)AppManager.INSTANCE.iAllActi.get( AppManager.ACTIVITY_IDX_LOGINUSER ) == null )
        {
            AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_LOGINUSER, bundle );
        }
        activity.finish();
    }

    final ActivationPhoneActivity activity;
}
