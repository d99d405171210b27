package com.branoro.aircondition;

/**
 * 工程包名com.midea.aircondition
 *
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.branoro.aircondition";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "nethomeplus";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "v61_20161216_01";
}
