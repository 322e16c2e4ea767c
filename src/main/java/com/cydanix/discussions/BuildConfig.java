package com.cydanix.discussions;

/**
 * Build constants of the discussions module, built with the app and at its version.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "2.0.1";

    private BuildConfig() {
    }
}
