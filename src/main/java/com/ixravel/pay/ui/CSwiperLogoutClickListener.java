/*
 * Unbinds the terminal on click. It clears the user's posid, terminal id and MAC, saves the user,
 * and resets DeviceApi's binding and level. It then cancels the swiper device, opens the
 * activation screen and finishes this one.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.util.AppManager;

final class CSwiperLogoutClickListener
        implements android.view.View.OnClickListener
{

    CSwiperLogoutClickListener( CSwiperActivity cswiperactivity )
    {
        activity = cswiperactivity;
    }

    @Override
    public final void onClick( View view )
    {
        AppManager.INSTANCE.getUser().setPosId( "" );
        AppManager.INSTANCE.getUser().setTermId( "" );
        AppManager.INSTANCE.getUser().setTermMac( "" );
        // Saving right after clearing keeps the stored session from still holding the old terminal
        // binding.
        PostaoppayEnvionment.getInstance().sessionStore.saveUser( AppManager.INSTANCE.getUser() );
        DeviceApi.setBinding( null, null );
        DeviceApi.setLevel( 0 );
        activity.device.cancel();
        CSwiperActivity.markSkipRelease( activity );
        AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_ACTIVATION, null );
        activity.finish();
    }

    final CSwiperActivity activity;
}
