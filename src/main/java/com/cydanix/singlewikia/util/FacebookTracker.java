/*
 * Connects Facebook app event logging to the app's Trackable interface. Only onResume and onPause
 * do work: resume activates logging with the Facebook app id from resources, and pause deactivates
 * it. Every other callback is empty, so events, user ids and beacon ids are not forwarded.
 */
package com.cydanix.singlewikia.util;

import android.app.Activity;

import com.facebook.appevents.AppEventsLogger;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.tracker.Trackable;

import java.util.Map;

public class FacebookTracker implements Trackable {

    @Override
    public void registerTracker() {

    }

    @Override
    public void unregisterTracker() {

    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setBeaconId(String beaconId) {

    }

    @Override
    public void onEvent(String eventName, Map<String, String> parameterValues) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // The app id is read from resources on each resume.
        AppEventsLogger.activateApp(activity, activity.getString(R.string.facebook_app_id));
    }

    @Override
    public void onPause(Activity activity) {
        AppEventsLogger.deactivateApp(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }
}
