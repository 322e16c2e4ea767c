/*
 * Base Trackable that reports activity starts and stops and custom events to Google Analytics
 * through one Tracker built in the constructor. Subclasses supply the tracker configuration
 * resource and the event category. getConfigResId() is called from the superclass constructor,
 * before any subclass field is assigned, so it must not read such fields. User and beacon ids set
 * on the tracker are carried by the hits sent after them.
 */
package com.cydanix.library.tracker;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cydanix.tracker.Trackable;

import java.util.Map;

public abstract class GoogleAnalyticsTracker implements Trackable {

    public static final String USER_ID_KEY = "&uid";
    public static final String BEACON_ID_KEY = "beacon_id";

    private Tracker mTracker;

    public GoogleAnalyticsTracker(Context context) {
        mTracker = GoogleAnalytics.getInstance(context).newTracker(getConfigResId());
    }

    @Override
    public void onStart(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    /**
     * An empty map sends one hit whose action is the event name alone. Otherwise one hit goes out
     * per property: for event TagViewed with {domain=en, title=X}, two hits are sent, with actions
     * TagViewed-domain and TagViewed-title and labels en and X, in the map's iteration order.
     */
    @Override
    public void onEvent(String eventName, Map<String, String> properties) {

        if (properties.isEmpty()) {
            mTracker.send(getSingleEvent(eventName));
        } else {
            for (String key : properties.keySet()) {
                final Map<String, String> event = getEvent(eventName, key, properties.get(key));
                mTracker.send(event);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private Map<String, String> getEvent(String eventName, String trackingParamKey, String trackingParamValue) {
        String action = eventName + "-" + trackingParamKey;

        return new HitBuilders.EventBuilder()
                .setCategory(getEventCategoryName())
                .setAction(action)
                .setLabel(trackingParamValue)
                .build();
    }

    private Map<String, String> getSingleEvent(String eventName) {
        return new HitBuilders.EventBuilder()
                .setCategory(getEventCategoryName())
                .setAction(eventName)
                .build();
    }

    @Override
    public void unregisterTracker() {
        // Automatic activity tracking is switched off here and switched back on by
        // registerTracker.
        mTracker.enableAutoActivityTracking(false);
    }

    @Override
    public void registerTracker() {
        mTracker.enableAutoActivityTracking(true);
    }

    @Override
    public void setUserId(String userId) {
        mTracker.set(USER_ID_KEY, userId);
    }

    @Override
    public void setBeaconId(String beaconId) {
        mTracker.set(BEACON_ID_KEY, beaconId);
    }

    public abstract int getConfigResId();
    public abstract String getEventCategoryName();
}
