/*
 * Creates the order on the server in the background from the host's order number, price and
 * description. Back on the UI thread, it stores the trade number and starts the swipe, sends the
 * user to login, or shows an error through the host.
 */
package com.ixravel.pay.swipe;

import android.app.Activity;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.response.TradeResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;

import org.json.JSONException;

final class CreateOrderTask extends LoadingTask {
    final PayTaskB host;

    public CreateOrderTask(PayTaskB host, Activity activity, int messageId, int errorId) {
        super(activity, messageId, errorId);
        this.host = host;
    }

    @Override
    public final Object doInBackground(Object... params) {
        return this.requestOrder();
    }

    @Override
    public final void onResult(Object result) {
        TradeResponse response = (TradeResponse)result;
        // A null response, which requestOrder returns after an ApiException or JSONException, gets
        // the same processing-error message as a code of -1. Code 29 opens the login screen
        // instead.
        if (response != null && response.getCode() != -1) {
            if (response.isSuccess()) {
                // The trade number must be stored before the swipe starts, since later steps read
                // it from the shared order info.
                this.host.orderInfo.setTradeNo(response.getTradeNo());
                AppManager.showToast("创建订单成功");
                this.host.startSwipe();
            } else if (response.getCode() == 29) {
                AppManager.INSTANCE.startActivityByIndex(AppManager.ACTIVITY_IDX_LOGINUSER, null);
            } else {
                this.host.showError("创建订单失败," + response.getMsg());
            }
        } else {
            this.host.showError("创建订单失败,数据处理异常");
        }

    }

    private TradeResponse requestOrder() {
        TradeResponse response = null;

        // Only these two exception types are caught and logged; any other exception from the call
        // passes out of this method.
        try {
            response = PostaoppayEnvionment.getInstance().apiService.createOrder(this.host.orderInfo.getOrderNo(), this.host.orderInfo.getPrice(), this.host.orderInfo.getDescription());
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }
}
