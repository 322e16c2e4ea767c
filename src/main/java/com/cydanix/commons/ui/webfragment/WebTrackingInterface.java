package com.cydanix.commons.ui.webfragment;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cydanix.tracker.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Added to web pages as "MobileTracking": a page calls MobileTracking.track(event, dimensions),
 * where dimensions is a JSON object of strings or empty, and the event goes to EventTracker.
 */
public class WebTrackingInterface {

    private static final String TAG = "WebTrackingInterface";

    @JavascriptInterface
    public void track(String event, String dimensions) {
        Map<String, String> values = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(dimensions)) {
                JSONObject json = new JSONObject(dimensions);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    values.put(key, json.getString(key));
                }
            }
        } catch (JSONException e) {
            // An exception must not leave a JavaScript call, so a malformed event is only logged.
            Log.w(TAG, "Dropped event " + event, e);
            return;
        }
        EventTracker.get().onEvent(event, values);
    }
}
