package com.ralvenor.huanling;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qjxyx.xxgame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xianxian7405";
  public static final int VERSION_CODE = 145;
  public static final String VERSION_NAME = "1.4.5";
}
