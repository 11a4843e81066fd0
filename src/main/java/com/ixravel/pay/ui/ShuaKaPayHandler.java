/*
 * Handles the PIN confirmation message for the card payment screen. Message 256 checks the entered
 * password, hides the keyboard if it is shown, and stores an encrypted PIN block in cardInfo. It
 * then opens the signature screen with the card info, price and trade number. An exception in that
 * work shows a swipe-again toast instead.
 */
package com.ixravel.pay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.util.AnimationHelper;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.PinBlockHelper;

final class ShuaKaPayHandler extends Handler
{

    ShuaKaPayHandler( ShuaKaPayActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage( Message message )
    {
        try
        {
            switch( message.what )
            {
            // 256 is the only message acted on; every other message goes straight to the base
            // Handler.
            case 256:
                // The password must be non-blank after trimming and exactly 6 characters before
                // trimming.
                if( !activity.passwordEdit.getText().toString().trim().equals( "" ) && activity.passwordEdit.getText().toString().length() == 6 )
                {
                    if( activity.animShown )
                    {
                        activity.keyboardView.startAnimation( AnimationHelper.createSlideUpAnimation( activity.keyboardAnim ) );
                        activity.animShown = false;
                    }
                    Bundle bundle = new Bundle();
                    // The PIN block is built from the masked PAN, the trimmed password, the KSN,
                    // the first 16 characters of the encrypted working key and the TPK bound to
                    // that KSN. A working key shorter than 16 characters throws and lands in the
                    // catch.
                    activity.cardInfo.setEncPin( PinBlockHelper.getPinBlock( activity.cardInfo.getMaskedPAN(), activity.passwordEdit.getText().toString().trim(), activity.cardInfo.getKsn(), activity.cardInfo.getEncWorkingKey().substring( 0, 16 ), DeviceApi.getBoundTpk( activity.cardInfo.getKsn() ) ) );
                    bundle.putSerializable( "cardinfo", activity.cardInfo );
                    bundle.putString( "pric", activity.price );
                    bundle.putString( "trade_no", activity.tradeNo );
                    AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_SIGNATURE, bundle );
                } else
                {
                    AppManager.showToast( "\u8bf7\u6b63\u786e\u8f93\u5165\u5bc6\u7801", "" );
                }
                break;

            default:
                break;
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            Log.e( "error.Root", e.toString() );
            AppManager.showToast( "\u5237\u5361\u4fe1\u606f\u6709\u8bef,\u8bf7\u91cd\u65b0\u5237\u5361", "" );
        }
        // The base handler is called for every message after the try block, whether or not it
        // failed.
        super.handleMessage( message );
    }

    final ShuaKaPayActivity activity;
}
