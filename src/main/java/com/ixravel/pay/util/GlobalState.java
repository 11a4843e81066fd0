package com.ixravel.pay.util;

/**
 * <p>
 * For storing global state.
 * </p>
 */
public final class GlobalState {

  /**
   * Shared mutable value with no synchronisation; starts at 0.
   */
  public static int deviceType = 0;
}
