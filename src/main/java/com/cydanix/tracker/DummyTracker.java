/*
 * Trackable that records only events, writing them to the Android log at info level; every other
 * call is ignored.
 */
package com.cydanix.tracker;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class DummyTracker implements Trackable {

    private static final String TAG = "DummyTracker";

    @Override
    public void registerTracker() {
        // noop
    }

    @Override
    public void unregisterTracker() {
        // noop
    }

    @Override
    public void onStart(Activity activity) {
        // noop
    }

    @Override
    public void onStop(Activity activity) {
        // noop
    }

    @Override
    public void onResume(Activity activity) {
        // noop
    }

    @Override
    public void onPause(Activity activity) {
        // noop
    }

    @Override
    public void onEvent(String event, Map<String, String> dimensions) {
        Log.i(TAG, "[Dummy] Event: " + event);
        // Each dimension is logged on its own line below the event. dimensions must be non-null,
        // which EventTracker.onEvent(String) ensures by passing an empty map.
        for (String key: dimensions.keySet()) {
            Log.i(TAG, "[Dummy] |- " + key + ": " + dimensions.get(key));
        }
    }

    @Override
    public void setUserId(String s) {
        // noop
    }

    @Override
    public void setBeaconId(String s) {
        // noop
    }
}
