package com.talvarel.sansheng;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
