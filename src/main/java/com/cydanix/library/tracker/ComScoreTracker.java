/*
 * Passes activity foreground and background transitions to the comScore analytics library, and
 * every other Trackable callback does nothing. The constructor hands comScore the application
 * context before any transition is reported. onResume marks entry to the foreground and onPause
 * marks exit, so the two calls arrive in pairs as activities resume and pause.
 */
package com.cydanix.library.tracker;

import android.app.Activity;
import android.content.Context;

import com.comscore.analytics.comScore;
import com.cydanix.tracker.Trackable;

import java.util.Map;

public class ComScoreTracker implements Trackable {

    public ComScoreTracker(Context context) {
        comScore.setAppContext(context.getApplicationContext());
    }

    @Override
    public void onStart(Activity activity) {
        // do nothing
    }

    @Override
    public void onStop(Activity activity) {
        // do nothing
    }

    @Override
    public void onResume(Activity activity) {
        comScore.onEnterForeground();
    }

    @Override
    public void onPause(Activity activity) {
        comScore.onExitForeground();
    }

    @Override
    public void onEvent(String eventName, Map<String, String> properties) {
        // do nothing
    }

    @Override
    public void registerTracker() {
        // do nothing
    }

    @Override
    public void unregisterTracker() {
        // do nothing
    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setBeaconId(String beaconId) {

    }
}
