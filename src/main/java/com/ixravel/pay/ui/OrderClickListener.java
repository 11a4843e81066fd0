/*
 * On click, captures the signature layout into signBitmap and then starts a PayOrderTask. That
 * task reads the bitmap when it uploads the signature, so the capture must come first.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;

final class OrderClickListener
        implements android.view.View.OnClickListener
{

    OrderClickListener( SignrequisitionsActivity signrequisitionsactivity )
    {
        activity = signrequisitionsactivity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.signBitmap = SignrequisitionsActivity.captureView( activity.signPicLayout );
        ( new PayOrderTask( activity, activity, R.string.payOrdering_postaoppay, R.string.load_fail_postaoppay ) ).execute( new Void[0] );
    }

    final SignrequisitionsActivity activity;
}
