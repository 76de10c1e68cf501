package com.dalrilia.mryan.quanminzhibo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.torrofen.qmvideo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 1960;
  public static final String VERSION_NAME = "1.9.6";
  public static final int CNID = 1006;
  public static final String BASE_URL = "http://api.example/";
  public static final boolean IS_AUTO_TEST = Boolean.parseBoolean("false");
}
