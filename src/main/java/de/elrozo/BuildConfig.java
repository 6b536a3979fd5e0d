package de.elrozo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.elrozo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7500;
  public static final String VERSION_NAME = "0.7.5";
  // Fields from build type: release
  public static final String BUILD_TIME = "2015-09-28T07:47Z";
  public static final String GIT_SHA = "c013392";
}
