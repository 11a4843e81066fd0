/*
 * Unbound service that watches phone call state while it runs. onCreate registers a
 * CallStateListener with the TelephonyManager and onDestroy unregisters it. START_STICKY asks the
 * system to recreate the service after it is killed.
 */
package com.ixravel.pay.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CSwiperCallStateService extends Service {

  private TelephonyManager telephonyManager;

  private CallStateListener listener;

  public CSwiperCallStateService() {}

  @Override
  public IBinder onBind(final Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The null check keeps the listener from being registered twice.
    if (telephonyManager == null) {
      telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      listener = new CallStateListener(this);
      telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (telephonyManager != null) {
      // LISTEN_NONE with the same listener instance stops its callbacks.
      telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
      telephonyManager = null;
    }
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    return Service.START_STICKY;
  }

}
