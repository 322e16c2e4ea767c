/*
 * Counts app launches in the default shared preferences under a single integer key.
 */
package com.cydanix.singlewikia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LaunchCounter {

    private static final String SETTINGS_LAUNCH_COUNTER = "launch_counter";

    private final SharedPreferences preferences;

    public LaunchCounter(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads and then writes the value, so with nothing stored the first call saves 2.
     */
    public void increment() {
        int launchCounter = getLaunchCounter();
        preferences.edit()
                .putInt(SETTINGS_LAUNCH_COUNTER, launchCounter + 1)
                .apply();
    }

    public int getLaunchCounter() {
        // Defaults to 1 when no value is stored, so a fresh install reports one launch.
        return preferences.getInt(SETTINGS_LAUNCH_COUNTER, 1);
    }

    public void setCount(int launchCount) {
        // Overwrites the stored count regardless of its previous value.
        preferences.edit()
                .putInt(SETTINGS_LAUNCH_COUNTER, launchCount)
                .apply();
    }
}
