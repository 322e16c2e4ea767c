package com.cydanix.singlewikia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean RELEASE = true;
  public static final boolean PREVIEW = false;
  public static final String APPLICATION_ID = "com.cydanix.singlewikia.spongebob";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "base";
  public static final int VERSION_CODE = 5608;
  public static final String VERSION_NAME = "2.0.1";
}
