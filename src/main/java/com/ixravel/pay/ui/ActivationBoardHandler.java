/*
 * Fills the three hooks of ActivationMessageHandler for the activation screen. Each hook turns a
 * message's obj into text. That text becomes a toast or the status line in messageView, or, when
 * it is the value 1, starts the plug-in animation on shuakaImage.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;

import com.ixravel.pay.R;
import com.ixravel.pay.device.ActivationMessageHandler;
import com.ixravel.pay.util.AppManager;

final class ActivationBoardHandler extends ActivationMessageHandler
{

    ActivationBoardHandler( ActivationActivity activationactivity, Activity activity )
    {
        super( activity );
        this.activity = activationactivity;
    }

    @Override
    protected final void onToast( Message message )
    {
        AppManager.showToast( String.valueOf( message.obj ), "" );
    }

    @Override
    protected final void onStatus( Message message )
    {
        activity.messageView.setText( String.valueOf( message.obj ) );
    }

    @Override
    protected final void onAnimation( Message message )
    {
        // obj is parsed as an integer, so non-numeric text throws NumberFormatException. Only 1
        // starts the animation; any other number changes nothing.
        if( Integer.parseInt( String.valueOf( message.obj ) ) == 1 )
        {
            activity.shuakaImage.setImageResource( R.drawable.cswpeanimation_swiper_plugdev_postaoppay );
            // The drawable set from the resource must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            activity.shuakaAnimation = (AnimationDrawable)activity.shuakaImage.getDrawable();
            activity.shuakaAnimation.start();
        }
    }

    final ActivationActivity activity;
}
