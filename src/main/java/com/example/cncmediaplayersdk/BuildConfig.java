package com.example.cncmediaplayersdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.cncmediaplayersdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fullLive";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from product flavor
  public static final String FLAVOR_full = "full";
  public static final String FLAVOR_live = "live";
}
