package com.zaltator.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.zaltator.app";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 8;

  public static final String VERSION_NAME = "1.2.1";

  public static final String API_BASE_URL = "https://www.app-backend.example/api/v1/";
}
