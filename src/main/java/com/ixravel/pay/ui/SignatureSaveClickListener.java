/*
 * Starts a SaveSignatureTask with the saving and save-failed string resources, then dismisses the
 * titleBar dialog in the same click.
 */
package com.ixravel.pay.ui;

import android.view.View;

import com.ixravel.pay.R;

final class SignatureSaveClickListener
        implements android.view.View.OnClickListener
{

    SignatureSaveClickListener( SignatureActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        ( new SaveSignatureTask( activity, activity, R.string.saving_postaoppay, R.string.savefailed_postaoppay ) ).execute( new Void[0] );
        activity.titleBar.dismissDialog();
    }

    final SignatureActivity activity;
}
