/*
 * Saves the drawn signature under the trade number in the background. It then opens the signature
 * requisition screen, passing the price, card info and trade number under the keys pric, cardinfo
 * and trade_no.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

final class SaveSignatureTask extends LoadingTask
{

    public SaveSignatureTask( SignatureActivity signatureactivity, Activity activity, int messageId, int errorId )
    {
        super( activity, messageId, errorId );
        signatureActivity = signatureactivity;
    }

    @Override
    public final void onResult( Object obj )
    {
        Bundle bundle = new Bundle();
        bundle.putString( "pric", signatureActivity.price );
        bundle.putSerializable( "cardinfo", signatureActivity.cardInfo );
        bundle.putString( "trade_no", signatureActivity.tradeNo );
        AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_SIGNREQUSITIONS, bundle );
    }

    @Override
    public final Object doInBackground( Object params[] )
    {
        signatureActivity.signView.saveImage( signatureActivity.tradeNo );
        // onResult does not read this return value, and saveImage's outcome is not checked before
        // the next screen opens.
        return "";
    }

    final SignatureActivity signatureActivity;
}
