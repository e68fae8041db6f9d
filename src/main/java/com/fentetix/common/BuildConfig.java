package com.fentetix.common;

/** What the build would generate for this module. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.fentetix.common";
    public static final String BUILD_TYPE = "release";
}
