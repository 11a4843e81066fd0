/*
 * Activates a terminal for the current member. doInBackground calls requestActivation, which sends
 * the screen's posid, AppManager.DUID and the member id to apiService.activateIpos. onResult
 * treats its argument as a TerminalResponse and branches on its code. On success it stores the
 * terminal id, MAC and posid on the user, saves the user and opens the activation-OK screen.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.TerminalResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class ActivationPhoneTask extends LoadingTask
{

    public ActivationPhoneTask( ActivationPhoneActivity activationphoneactivity, Activity activity, int messageId, int errorId )
    {
        super( activity, messageId, errorId );
        phoneActivity = activationphoneactivity;
    }

    /**
     * Returns null when the request throws JSONException or ApiException. The exception is only
     * printed, and onResult reports null as a failed load.
     */
    private TerminalResponse requestActivation()
    {
        TerminalResponse terminalresponse = null;
        try
        {
            terminalresponse = PostaoppayEnvionment.getInstance().apiService.activateIpos( phoneActivity.posid, AppManager.DUID, String.valueOf( AppManager.INSTANCE.getUser().getMemberId() ) );
        }
        catch( JSONException jsonexception1 )
        {
            jsonexception1.printStackTrace();
        }
        catch( ApiException apiexception1 )
        {
            apiexception1.printStackTrace();
        }
        return terminalresponse;
    }

    @Override
    public final void onResult( Object obj )
    {
        TerminalResponse terminalresponse = (TerminalResponse)obj;
        // A null response and code -1 are both shown as a generic load failure.
        if( terminalresponse == null || terminalresponse.code == -1 )
        {
            AppManager.showToast( phoneActivity.getString( R.string.load_fail_postaoppay ) );
        } else
        if( terminalresponse.code == 0 )
        {
            AppManager.INSTANCE.getUser().setTermId( terminalresponse.getTermId() );
            AppManager.INSTANCE.getUser().setTermMac( terminalresponse.getTermMac() );
            AppManager.INSTANCE.getUser().setPosId( phoneActivity.posid );
            // The user is saved after all three setters so the session store keeps the new
            // terminal binding.
            PostaoppayEnvionment.getInstance().sessionStore.saveUser( AppManager.INSTANCE.getUser() );
            AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_ACTIVATIONOK, null );
        } else
        if( terminalresponse.code == 29 )
        {
            Bundle bundle = new Bundle();
            // Code 29 sends the user back to login, tagging the request with fromAct 100.
            bundle.putInt( "fromAct", 100 );
            AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_LOGINUSER, bundle );
        } else
        {
            // Any other code shows the server's msg text as the toast.
            AppManager.showToast( terminalresponse.msg );
        }
    }

    @Override
    public final Object doInBackground( Object params[] )
    {
        return requestActivation();
    }

    final ActivationPhoneActivity phoneActivity;
}
