package com.galnevex.jfcrowdfunding;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galnevex.jfcrowdfunding";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yundai";
  public static final int VERSION_CODE = 74;
  public static final String VERSION_NAME = "2.7.7";
  // Fields from default config.
  public static final int ENVIRONMENT = 4;
}
