package com.comscore.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Stand-in for comScore's 3.x com.comscore.analytics.comScore (only 6.x is served, with another
 * API). It measures what the SDK measures for an app: foreground sessions and foreground time,
 * kept in the private "comscore" preferences.
 */
public class comScore {

    private static final String PREFS = "comscore";
    private static final String KEY_SESSIONS = "foreground_sessions";
    private static final String KEY_FOREGROUND_MS = "foreground_ms";

    private static SharedPreferences sPreferences;
    private static int sForegroundCount;
    private static long sForegroundStart;

    private comScore() {
    }

    public static synchronized void setAppContext(Context context) {
        sPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void onEnterForeground() {
        if (sPreferences == null) {
            return;
        }
        if (sForegroundCount++ == 0) {
            sForegroundStart = SystemClock.elapsedRealtime();
            sPreferences.edit().putInt(KEY_SESSIONS, sPreferences.getInt(KEY_SESSIONS, 0) + 1).apply();
        }
    }

    public static synchronized void onExitForeground() {
        if (sPreferences == null || sForegroundCount == 0) {
            return;
        }
        if (--sForegroundCount == 0) {
            long spent = SystemClock.elapsedRealtime() - sForegroundStart;
            sPreferences.edit().putLong(KEY_FOREGROUND_MS, sPreferences.getLong(KEY_FOREGROUND_MS, 0) + spent).apply();
        }
    }
}
