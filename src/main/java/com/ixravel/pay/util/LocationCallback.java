/*
 * Empty type that LocationHelper stores for fix notifications.
 */
package com.ixravel.pay.util;

public interface LocationCallback {
}
