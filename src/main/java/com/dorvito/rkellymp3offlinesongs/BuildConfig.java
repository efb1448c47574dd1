package com.dorvito.rkellymp3offlinesongs;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dorvito.rkellymp3offlinesongs";
  public static final String BUILD_TYPE = "release";
  public static final String DATA_URL = "https://data-host.example/pnael_artist/api/";
  public static final String SC_KEY = "YOUR_SC_KEY";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.2";
}
