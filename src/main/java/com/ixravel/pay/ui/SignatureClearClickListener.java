/*
 * Click handler that wipes the signature drawing and then dismisses the signature screen's
 * titleBar dialog.
 */
package com.ixravel.pay.ui;

import android.view.View;

final class SignatureClearClickListener
        implements android.view.View.OnClickListener
{

    SignatureClearClickListener( SignatureActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.signView.clearImage();
        activity.titleBar.dismissDialog();
    }

    final SignatureActivity activity;
}
