package com.galvenex.gswz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xyqx.gscq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GSWZQuicksdk";
  public static final String FLAVOR_app = "GSWZ";
  public static final String FLAVOR_channel = "quicksdk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String appid = "YOUR_APP_ID";
  public static final String channel = "quicksdk";
  public static final String channelsub = "quicksdk";
  public static final String cpappkey = "YOUR_APP_KEY";
  public static final String log_domain = "http://log.sdk.example";
  public static final String sdk_domain = "http://api.sdk.example";
  public static final String u8_use_aar = "false";
}
