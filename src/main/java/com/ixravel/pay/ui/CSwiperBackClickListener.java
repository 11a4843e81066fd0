/*
 * Click handler that dismisses the dialog held by the card-swiper screen's titleBar; the clicked
 * view is not used.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class CSwiperBackClickListener
        implements android.view.View.OnClickListener
{

    CSwiperBackClickListener( CSwiperActivity cswiperactivity )
    {
        activity = cswiperactivity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.titleBar.dismissDialog();
    }

    final CSwiperActivity activity;
}
