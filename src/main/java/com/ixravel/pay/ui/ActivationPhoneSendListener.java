/*
 * On click, starts an ActivationPhoneTask for the phone activation screen. The screen's posid is
 * its single parameter, and the task gets the loading and load-failure string resources for its
 * progress display.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;

final class ActivationPhoneSendListener
        implements android.view.View.OnClickListener
{

    ActivationPhoneSendListener( ActivationPhoneActivity activationphoneactivity )
    {
        activity = activationphoneactivity;
    }

    @Override
    public final void onClick( View view )
    {
        ( new ActivationPhoneTask( activity, activity, R.string.loading_postaoppay, R.string.load_fail_postaoppay ) ).execute( new String[] {
                activity.posid
        } );
    }

    final ActivationPhoneActivity activity;
}
