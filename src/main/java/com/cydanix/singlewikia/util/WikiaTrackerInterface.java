/*
 * Adapts the app to the Trackable contract by forwarding screen starts, events, the user id and
 * the beacon id to static WikiaTracker methods. Registration and the other lifecycle callbacks do
 * nothing.
 */
package com.cydanix.singlewikia.util;

import android.app.Activity;

import com.cydanix.tracker.Trackable;
import com.cydanix.tracker.WikiaTracker;

import java.util.Map;

public class WikiaTrackerInterface implements Trackable {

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
        // The fully qualified class name is the screen name, so each activity class reports as a
        // separate screen.
        String screenName = activity.getClass().getName();
        WikiaTracker.onScreenEvent(screenName);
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
    public void onEvent(String s, Map<String, String> map) {
        WikiaTracker.onEvent(s, map);
    }

    @Override
    public void setUserId(String s) {
        WikiaTracker.setUserId(s);
    }

    @Override
    public void setBeaconId(String s) {
        WikiaTracker.setBeaconId(s);
    }
}
