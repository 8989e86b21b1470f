package com.velratia.codan_xtend;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velratia.codan_xtend";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.03";
  public static final int VERSION_CODE = 20308;
}
