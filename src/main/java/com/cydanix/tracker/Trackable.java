/*
 * Contract that each analytics backend implements, so EventTracker can pass it registration,
 * activity lifecycle callbacks, events with their dimensions, and user and beacon ids.
 */
package com.cydanix.tracker;

import android.app.Activity;

import java.util.Map;

public interface Trackable {

    void registerTracker();

    void unregisterTracker();

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onEvent(String event, Map<String, String> dimensions);

    void setUserId(String userId);

    void setBeaconId(String beaconId);
}
