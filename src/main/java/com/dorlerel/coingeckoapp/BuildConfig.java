package com.dorlerel.coingeckoapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dorlerel.coingeckoapp";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 4520004;

  public static final String VERSION_NAME = "3.27.1";

  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
