/*
 * On click, logs out at once when the user has no posid. Otherwise it runs a CSwiperLoadTask,
 * which calls the logout API before logging out.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;
import com.ixravel.pay.util.AppManager;

final class CSwiperQueryClickListener
        implements android.view.View.OnClickListener
{

    CSwiperQueryClickListener( CSwiperActivity cswiperactivity )
    {
        activity = cswiperactivity;
    }

    @Override
    public final void onClick( View view )
    {
        // Null and empty posid are treated alike; the null test comes first so length is never
        // called on null.
        if( AppManager.INSTANCE.getUser().getPosId() == null || AppManager.INSTANCE.getUser().getPosId().length() == 0 )
            CSwiperActivity.logout( activity );
        else
            ( new CSwiperLoadTask( activity, activity, R.string.loading_postaoppay, R.string.load_fail_postaoppay ) ).execute( new Void[0] );
    }

    final CSwiperActivity activity;
}
