package com.quantcast.measurement.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stand-in for com.quantcast.measurement.service.QuantcastClient (not served by any registry). Like
 * the SDK it counts started activities; a session begins when the first one starts and is stored
 * with its api key and audience labels in the private "quantcast" preferences.
 */
public class QuantcastClient {

    private static final String PREFS = "quantcast";

    private static int sActiveActivities;

    private QuantcastClient() {
    }

    public static synchronized void activityStart(Activity activity, String apiKey, String userId, String[] labels) {
        if (sActiveActivities++ == 0) {
            SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit()
                    .putInt("sessions", prefs.getInt("sessions", 0) + 1)
                    .putString("api_key", apiKey)
                    .putString("user_id", userId)
                    .putString("labels", labels == null ? "" : TextUtils.join(",", labels))
                    .apply();
        }
    }

    public static synchronized void activityStop() {
        if (sActiveActivities > 0) {
            sActiveActivities--;
        }
    }
}
