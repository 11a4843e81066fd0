/*
 * Phone state listener for CSwiperCallStateService. When a call starts ringing, it broadcasts the
 * action com.ixravel.pay.service.INCOMING_CALL through the service.
 */
package com.ixravel.pay.util;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
  final CSwiperCallStateService service;

  CallStateListener(final CSwiperCallStateService service) {
    this.service = service;
  }

  @Override
  public void onCallStateChanged(final int state, final String incomingNumber) {

    switch (state) {

      // Idle and off-hook states are received but cause no action.
      case TelephonyManager.CALL_STATE_IDLE:
        break;

      case TelephonyManager.CALL_STATE_OFFHOOK:
        break;

      case TelephonyManager.CALL_STATE_RINGING:
        // The broadcast carries no extras; the incoming number is not passed on.
        final Intent intent = new Intent("com.ixravel.pay.service.INCOMING_CALL");
        service.sendBroadcast(intent);
        break;
    }
  }
}
