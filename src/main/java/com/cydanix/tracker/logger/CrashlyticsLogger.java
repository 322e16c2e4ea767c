/*
 * Each report first adds the message to the Crashlytics log at error level, then records the
 * exception as non-fatal; the one-argument form uses the exception's own message.
 */
package com.cydanix.tracker.logger;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Reports handled exceptions to Crashlytics as non-fatal issues.
 */
public final class CrashlyticsLogger {

    private CrashlyticsLogger() {
    }

    public static void log(String tag, Exception exception) {
        log(tag, exception.getMessage(), exception);
    }

    public static void log(String tag, String message, Exception exception) {
        Crashlytics.log(Log.ERROR, tag, message);
        Crashlytics.logException(exception);
    }
}
