package com.alvatia.apk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvatia.apk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.50.98";
  public static final int VERSION_CODE = 98;
}
