package com.cylarel.wordfind;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.cylarel.wordfind";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gplay";
  public static final int VERSION_CODE = 134;
  public static final String VERSION_NAME = "1.34g";
}
