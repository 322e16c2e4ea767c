/*
 * Every hit goes through record, which appends it to sHits and then either calls sendBatch at once
 * when the threshold is reached or starts the single pending timer. sendBatch cancels that timer,
 * turns the waiting hits into one JSON body and hands it to the executor thread, where post sends
 * it. All shared static state is used under the WikiaTracker.class lock, either through the
 * synchronized methods or through the timer's synchronized block; post runs outside the lock.
 * Calling init again replaces the preferences and the app name but keeps the same executor.
 */
package com.cydanix.tracker;

import android.content.Context;
import android.util.Log;

import com.cydanix.api.OkHttpClientSingleton;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The in-house tracker. Screen and event hits are recorded with the user and beacon ids of that
 * moment and sent in batches to the events endpoint: a batch goes out once
 * TrackingPreferences.getMinimalEventsNumber() hits wait, or when the oldest waiting hit has waited
 * getIntervalTime(). In dry mode batches are dropped instead of sent; verbose mode logs every hit.
 */
public final class WikiaTracker {

    private static final String TAG = "WikiaTracker";
    private static final String PRODUCTION_URL = "https://services.cydanix.com/clickstream/events/mobile_apps";
    private static final String DEV_URL = "https://services.wikia-dev.com/clickstream/events/mobile_apps";
    private static final MediaType JSON = MediaType.parse("application/json");

    /**
     * Hits not yet handed to sendBatch, kept in record order and guarded by the class lock.
     */
    private static final List<JSONObject> sHits = new ArrayList<JSONObject>();
    private static TrackingPreferences sPreferences;
    private static String sApp;
    private static ScheduledExecutorService sExecutor;
    /**
     * Non-null while a timed send is pending; there is never more than one at a time.
     */
    private static ScheduledFuture<?> sScheduledSend;
    private static boolean sDryMode;
    private static boolean sVerboseMode;
    private static String sUserId;
    private static String sBeaconId;

    private WikiaTracker() {
    }

    public static synchronized void init(Context context) {
        sPreferences = new TrackingPreferences(context);
        sApp = context.getPackageName();
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    public static synchronized void setDryMode(boolean dryMode) {
        sDryMode = dryMode;
    }

    public static synchronized void setVerboseMode(boolean verboseMode) {
        sVerboseMode = verboseMode;
    }

    public static synchronized void setUserId(String userId) {
        sUserId = userId;
    }

    public static synchronized void setBeaconId(String beaconId) {
        sBeaconId = beaconId;
    }

    public static void onScreenEvent(String screenName) {
        record("screen", screenName, null);
    }

    public static void onEvent(String event, Map<String, String> params) {
        record("event", event, params);
    }

    /**
     * Hits recorded before init() are dropped.
     */
    private static synchronized void record(String type, String name, Map<String, String> params) {
        if (sPreferences == null) {
            return;
        }
        JSONObject hit = new JSONObject();
        try {
            // The user and beacon ids are copied at record time, so a later setUserId or
            // setBeaconId leaves waiting hits unchanged. A missing id is written as JSON null,
            // because putting a Java null would leave the key out.
            hit.put("type", type)
                    .put("name", name)
                    .put("params", params == null ? new JSONObject() : new JSONObject(params))
                    .put("user_id", sUserId == null ? JSONObject.NULL : sUserId)
                    .put("beacon_id", sBeaconId == null ? JSONObject.NULL : sBeaconId)
                    .put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.e(TAG, "Can't record " + name, e);
            return;
        }
        if (sVerboseMode) {
            Log.d(TAG, hit.toString());
        }
        sHits.add(hit);
        // With the defaults of 10 hits and 30000 ms, the tenth waiting hit sends all ten at once.
        // Fewer hits go out when the timer started by the first of them fires 30 seconds later.
        if (sHits.size() >= sPreferences.getMinimalEventsNumber()) {
            sendBatch();
        } else if (sScheduledSend == null) {
            sScheduledSend = sExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    // The timer runs on the executor thread, and sendBatch depends on its caller
                    // holding the class lock.
                    synchronized (WikiaTracker.class) {
                        sendBatch();
                    }
                }
            }, sPreferences.getIntervalTime(), TimeUnit.MILLISECONDS);
        }
    }

    private static void sendBatch() {
        if (sScheduledSend != null) {
            // cancel(false) does not stop a timer that is already running this very send. Clearing
            // the field lets the next record start a new timer.
            sScheduledSend.cancel(false);
            sScheduledSend = null;
        }
        if (sHits.isEmpty()) {
            return;
        }
        // The array keeps its own list of the hits, so clearing sHits next leaves the batch whole.
        final JSONArray events = new JSONArray(sHits);
        sHits.clear();
        if (sDryMode) {
            if (sVerboseMode) {
                Log.d(TAG, "Dry mode, not sent: " + events);
            }
            return;
        }
        // The endpoint is chosen when the batch is sent, not when its hits were recorded.
        final String url = sPreferences.isProductionEnabled() ? PRODUCTION_URL : DEV_URL;
        final String body = "{\"app\":" + JSONObject.quote(sApp) + ",\"events\":" + events + "}";
        // A single thread runs both the timer and the posts, so a slow post delays the next timed
        // send.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                post(url, body);
            }
        });
    }

    /**
     * A batch that can't be delivered is dropped.
     */
    private static void post(String url, String body) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        try {
            Response response = OkHttpClientSingleton.get().newCall(request).execute();
            // Closing the body releases the connection whatever the status.
            response.body().close();
            if (!response.isSuccessful()) {
                Log.w(TAG, "Batch rejected: " + response.code());
            }
        } catch (IOException e) {
            Log.w(TAG, "Batch not sent", e);
        }
    }
}
