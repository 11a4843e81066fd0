package com.ixravel.pay.base;

/**
 * Empty placeholder class.
 */
public final class Placeholder {
}
