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
        AppManager.INSTANCE.getUser().setPhone( "" );
        AppManager.INSTANCE.getUser().setTerminalNo( "" );
        AppManager.INSTANCE.getUser().setTerminalKey( "" );
        PostaoppayEnvionment.getInstance().contextStore.saveUser( AppManager.INSTANCE.getUser() );
        DeviceApi.setBinding( null, null );
        DeviceApi.setLevel( 0 );
        activity.payTask.cancel();
        activity.clearLoginState();
        AppManager.INSTANCE.startActivityByIndex( 8, null );
        activity.finish();
    }

    final CSwiperActivity activity;
}
