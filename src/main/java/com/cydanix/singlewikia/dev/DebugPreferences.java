package com.cydanix.singlewikia.dev;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Developer settings, in the private "debug" preferences: whether requests go to the production
 * services host (the default) or to the development one. WikiaApi reads it on every request.
 */
public class DebugPreferences {

    private static final String PREFS = "debug";
    private static final String KEY_SERVICE_PRODUCTION = "service_production_mode";

    private final SharedPreferences mPreferences;

    public DebugPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isServiceInProductionMode() {
        return mPreferences.getBoolean(KEY_SERVICE_PRODUCTION, true);
    }

    public void setServiceInProductionMode(boolean production) {
        mPreferences.edit().putBoolean(KEY_SERVICE_PRODUCTION, production).apply();
    }
}
