/*
 * Maps the index picked from the card-swiper title menu to an action. 0 shows the unbind dialog, 1
 * opens password change, 2 shows the logout dialog, and any other index does nothing.
 */
package com.ixravel.pay.ui;

import com.ixravel.pay.widget.TitleItemListener;

final class CSwiperListener
        implements TitleItemListener
{

    CSwiperListener( CSwiperActivity cswiperactivity )
    {
        activity = cswiperactivity;
    }

    @Override
    public final void onItemSelected( int i )
    {
        if( i == 0 )
            CSwiperActivity.showUnbindDialog(activity);
        else
        if( i == 1 )
            CSwiperActivity.openChangePassword();
        else
        if( i == 2 )
            CSwiperActivity.showLogoutDialog(activity);
    }

    final CSwiperActivity activity;
}
