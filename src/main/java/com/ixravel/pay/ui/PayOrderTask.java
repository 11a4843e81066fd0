/*
 * Submits a card payment together with its signature. requestPay encodes signBitmap as Base64 PNG,
 * posts it with the uploadSignImg method for the trade number, then calls apiService.pay with the
 * card info, trade number and location. onResult opens the result screen on success or failure,
 * sends code 29 to login, and records a return code and serial number in the pay params. It shows
 * a toast when no usable response came back.
 */
package com.ixravel.pay.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.net.NetClient;
import com.ixravel.pay.response.ResponseParser;
import com.ixravel.pay.response.ResultResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderTask extends LoadingTask
{

    public PayOrderTask( SignrequisitionsActivity signrequisitionsactivity, Activity activity, int messageId, int errorId )
    {
        super( activity, messageId, errorId );
        requisitionsActivity = signrequisitionsactivity;
    }

    private ResultResponse requestPay()
    {
        // With no bitmap, nothing is written to this stream, yet the upload and the payment still
        // go ahead.
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        if( requisitionsActivity.signBitmap != null )
            requisitionsActivity.signBitmap.compress( Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream );
        else
            Log.e( "signlog", "--\u65e0\u6cd5\u8f6c\u6210bitmap------------" );
        ResultResponse resultresponse = null;
        try
        {
            String signImage = Base64.encodeToString( bytearrayoutputstream.toByteArray(), Base64.NO_WRAP );
            // Upload the signature image before submitting the payment
            String uploadReply = NetClient.getInstance().httpPost( NetClient.getInstance().webUrl, "method=uploadSignImg&orderid=" + requisitionsActivity.tradeNo, signImage );
            // A null reply skips parsing. If the reply is not valid JSON, the JSONException skips
            // the pay call and null is returned. Otherwise the parsed result is discarded and
            // payment proceeds.
            if( uploadReply != null )
            {
                ResponseParser.parseResultResponse( new JSONObject( uploadReply ) );
            }
            // Without a location the coordinate argument is just a comma. Otherwise it is latitude
            // then longitude; for example, 31.2 and 121.5 give "31.2,121.5".
            if( PostaoppayEnvionment.getInstance().locationHelper.getLocation() == null )
                resultresponse = PostaoppayEnvionment.getInstance().apiService.pay( "PAY_IPOS", requisitionsActivity.cardInfo, requisitionsActivity.tradeNo, "," );
            else
                resultresponse = PostaoppayEnvionment.getInstance().apiService.pay( "PAY_IPOS", requisitionsActivity.cardInfo, requisitionsActivity.tradeNo, PostaoppayEnvionment.getInstance().locationHelper.getLocation().getLatitude() + "," + PostaoppayEnvionment.getInstance().locationHelper.getLocation().getLongitude() );
        }
        catch( JSONException jsonexception1 )
        {
            jsonexception1.printStackTrace();
        }
        catch( ApiException apiexception1 )
        {
            apiexception1.printStackTrace();
            // Show the request's error to the user
            publishProgress( apiexception1 );
        }
        // Null whenever an exception was caught, which onResult reports with the failure toast.
        return resultresponse;
    }

    @Override
    public final void onResult( Object obj )
    {
        ResultResponse resultresponse = (ResultResponse)obj;
        // Code -1 is handled like a missing response. isSuccess is checked before code 29, so a
        // successful response takes priority.
        if( resultresponse != null && resultresponse.getCode() != -1 )
        {
            // Whichever of the three branches runs, the serial number step after them still runs.
            if( resultresponse.isSuccess() )
            {
                Bundle bundle = new Bundle();
                bundle.putString( "result", requisitionsActivity.getResources().getString( R.string.cswpierpay_postaoppay ) );
                bundle.putString( "suceessdetail", "\u652f\u4ed8\u6210\u529f" );
                // RET_CODE_SUCCESS is recorded here, RET_CODE_FAILED in the failure branch, and
                // code 29 leaves the return code unchanged.
                PostaoppayEnvionment.getInstance().getPayParams().setRetCode( PostaoppayEnvionment.RET_CODE_SUCCESS );
                AppManager.INSTANCE.finishAllActivities();
                AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_ACCOUNT_SUCCESSPAY, bundle );
            } else
            if( resultresponse.getCode() == 29 )
            {
                AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_LOGINUSER, null );
            } else
            {
                // A failure reuses the result screen, with the server msg passed as detail.
                Bundle bundle1 = new Bundle();
                bundle1.putString( "suceessdetail", "\u652f\u4ed8\u5931\u8d25" );
                bundle1.putString( "detail", resultresponse.getMsg() );
                bundle1.putBoolean( "SORF", false );
                bundle1.putString( "result", requisitionsActivity.getResources().getString( R.string.cswpierpay_postaoppay ) );
                PostaoppayEnvionment.getInstance().getPayParams().setRetCode( PostaoppayEnvionment.RET_CODE_FAILED );
                AppManager.INSTANCE.startActivityByIndex( AppManager.ACTIVITY_IDX_ACCOUNT_SUCCESSPAY, bundle1 );
            }
            // The 14 characters before "##" in the message are kept as the serial number
            if( resultresponse.getMsg() != null && resultresponse.getMsg().indexOf( "##" ) != -1 && resultresponse.getMsg().substring( 0, resultresponse.getMsg().indexOf( "##" ) ).length() >= 14 )
                PostaoppayEnvionment.getInstance().getPayParams().setSerialNo( resultresponse.getMsg().substring( resultresponse.getMsg().indexOf( "##" ) - 14, resultresponse.getMsg().indexOf( "##" ) ) );
        } else
        {
            // Reached when the response is null or its code is -1.
            AppManager.showToast( requisitionsActivity.getResources().getString( R.string.load_fail_postaoppay ), "" );
        }
    }

    @Override
    public final Object doInBackground( Object params[] )
    {
        return requestPay();
    }

    final SignrequisitionsActivity requisitionsActivity;
}
