/*
 * Keeps one process-wide list of Trackable backends and fans each analytics call out to them in
 * registration order. Callers get the instance through get(), register trackers, then forward
 * activity lifecycle callbacks, events and ids. A tracker receives calls only while it is in the
 * list.
 */
package com.cydanix.tracker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple event tracker manager class.
 */
public class EventTracker {

    private static EventTracker sInstance;
    private final List<Trackable> mTrackers;

    private EventTracker() {
        mTrackers = new ArrayList<Trackable>();
    }

    /**
     * Created lazily on the first call; synchronized so concurrent first calls still produce one
     * instance.
     */
    public static synchronized EventTracker get() {
        if (EventTracker.sInstance == null) {
            EventTracker.sInstance = new EventTracker();
        }
        return EventTracker.sInstance;
    }

    public EventTracker register(Trackable tracker) {
        // Duplicates are found with equals, so registering the same tracker twice calls
        // registerTracker and adds it only once. Returns this so calls can be chained.
        if (!mTrackers.contains(tracker)) {
            tracker.registerTracker();
            mTrackers.add(tracker);
        }
        return this;
    }

    /**
     * Returns false, without calling unregisterTracker, if the tracker was never registered.
     */
    public boolean unregister(Trackable tracker) {
        boolean result = false;
        if (mTrackers.contains(tracker)) {
            tracker.unregisterTracker();
            result = mTrackers.remove(tracker);
        }
        return result;
    }

    public int getTrackerSize() {
        return mTrackers.size();
    }

    /**
     * Positions follow registration order; an index outside 0 to getTrackerSize() - 1 throws
     * IndexOutOfBoundsException.
     */
    public Trackable getTracker(int position) {
        return mTrackers.get(position);
    }

    public void onStart(Activity activity) {
        for (Trackable tracker : mTrackers) {
            tracker.onStart(activity);
        }
    }

    public void onStop(Activity activity) {
        for (Trackable tracker : mTrackers) {
            tracker.onStop(activity);
        }
    }

    public void onResume(Activity activity) {
        for (Trackable tracker : mTrackers) {
            tracker.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (Trackable tracker : mTrackers) {
            tracker.onPause(activity);
        }
    }

    public void onEvent(String event, Map<String, String> dimensions) {
        for (Trackable tracker : mTrackers) {
            tracker.onEvent(event, dimensions);
        }
    }

    public void onEvent(String event) {
        // A fresh empty map gives every tracker a non-null dimensions argument.
        Map<String, String> dimensions = new HashMap<String, String>();
        onEvent(event, dimensions);
    }

    public void setUserId(String userId) {
        for (Trackable tracker : mTrackers) {
            tracker.setUserId(userId);
        }
    }

    public void setBeaconId(String beaconId) {
        for (Trackable tracker : mTrackers) {
            tracker.setBeaconId(beaconId);
        }
    }
}
