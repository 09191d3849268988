package com.welvodex.android.cdac.managedobjectstorage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvodex.android.cdac.managedobjectstorage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "secure";
  public static final int VERSION_CODE = 1410;
  public static final String VERSION_NAME = "1.0-secure";
}
