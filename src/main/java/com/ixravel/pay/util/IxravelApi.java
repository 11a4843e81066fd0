/*
 * Loads the native postaoppay library when the class first initialises and exposes its PIN block
 * routine as a static native method.
 */
package com.ixravel.pay.util;

import android.util.Log;

public class IxravelApi {

  static {
    try {
      System.loadLibrary("postaoppay");
    } catch (final UnsatisfiedLinkError e) {
      // A load failure is only logged, so calling getPinBlockBbpos afterwards throws
      // UnsatisfiedLinkError.
      Log.e("IxravelApi", "Cannot load library:" + e.toString(), e);
    }
  }

  public IxravelApi() {
  }

  /**
   * 加密PIN BLOCK
   */
  public native static int getPinBlockBbpos(Integer iMkIndex, byte[] groupKeys,
      String sAcctNo, String sPin, String sTrack2, String sIcData, String sRandomData);

}
