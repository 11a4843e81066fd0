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
            activity.handleFirstMenuItem();
        else
        if( i == 1 )
            CSwiperActivity.handleSecondMenuItem();
        else
        if( i == 2 )
            activity.handleThirdMenuItem();
    }

    final CSwiperActivity activity;
}
