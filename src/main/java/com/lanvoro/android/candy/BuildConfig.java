package com.lanvoro.android.candy;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dradebex.android.happycandy";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 311101;
  public static final String VERSION_NAME = "311.101";
}
