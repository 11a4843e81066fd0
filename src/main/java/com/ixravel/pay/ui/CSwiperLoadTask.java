/*
 * Logs out in the background and then leaves the card-swiper screen. doInBackground calls
 * requestLogout, which calls apiService.logout and returns null if that throws JSONException or
 * ApiException.
 */
package com.ixravel.pay.ui;

import android.app.Activity;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.BaseResponse;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class CSwiperLoadTask extends LoadingTask
{

    public CSwiperLoadTask( CSwiperActivity cswiperactivity, Activity activity, int messageId, int errorId )
    {
        super( activity, messageId, errorId );
        swiperActivity = cswiperactivity;
    }

    /**
     * Static because it only needs the shared PostaoppayEnvionment instance, not the activity.
     */
    private static BaseResponse requestLogout()
    {
        BaseResponse baseresponse = null;
        try
        {
            baseresponse = PostaoppayEnvionment.getInstance().apiService.logout();
        }
        catch( JSONException jsonexception )
        {
            jsonexception.printStackTrace();
        }
        catch( ApiException apiexception )
        {
            apiexception.printStackTrace();
        }
        return baseresponse;
    }

    @Override
    public final void onResult( Object obj )
    {
        // The response is never inspected: CSwiperActivity.logout runs whether the server call
        // succeeded, failed or gave null.
        CSwiperActivity.logout( swiperActivity );
    }

    @Override
    public final Object doInBackground( Object params[] )
    {
        return requestLogout();
    }

    final CSwiperActivity swiperActivity;
}
