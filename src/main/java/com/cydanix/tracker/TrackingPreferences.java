package com.cydanix.tracker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * WikiaTracker's settings (batch size, send interval, production endpoint) and the beacon id with
 * the time it was stored, in the private "tracking" preferences.
 */
public class TrackingPreferences {

    private static final String PREFS = "tracking";
    private static final String KEY_EVENTS_NUMBER = "events_number";
    private static final String KEY_INTERVAL_TIME = "interval_time";
    private static final String KEY_PRODUCTION = "production";
    private static final String KEY_BEACON_ID = "beacon_id";
    private static final String KEY_BEACON_TIMESTAMP = "beacon_timestamp";

    private static final int DEFAULT_EVENTS_NUMBER = 10;
    private static final long DEFAULT_INTERVAL_TIME = 30000L;

    private final SharedPreferences mPreferences;

    public TrackingPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A batch is sent as soon as this many hits wait.
     */
    public int getMinimalEventsNumber() {
        return mPreferences.getInt(KEY_EVENTS_NUMBER, DEFAULT_EVENTS_NUMBER);
    }

    public void setEventsNumber(int eventsNumber) {
        mPreferences.edit().putInt(KEY_EVENTS_NUMBER, eventsNumber).apply();
    }

    /**
     * In milliseconds: no hit waits longer than this before its batch is sent.
     */
    public long getIntervalTime() {
        return mPreferences.getLong(KEY_INTERVAL_TIME, DEFAULT_INTERVAL_TIME);
    }

    public void setIntervalTime(long intervalTime) {
        mPreferences.edit().putLong(KEY_INTERVAL_TIME, intervalTime).apply();
    }

    public boolean isProductionEnabled() {
        return mPreferences.getBoolean(KEY_PRODUCTION, true);
    }

    public void setProductionMode(boolean production) {
        mPreferences.edit().putBoolean(KEY_PRODUCTION, production).apply();
    }

    public String getBeaconId() {
        return mPreferences.getString(KEY_BEACON_ID, null);
    }

    public long getBeaconTimestamp() {
        return mPreferences.getLong(KEY_BEACON_TIMESTAMP, 0);
    }

    public void setBeaconValue(String beaconId, long timestamp) {
        mPreferences.edit().putString(KEY_BEACON_ID, beaconId).putLong(KEY_BEACON_TIMESTAMP, timestamp).apply();
    }
}
