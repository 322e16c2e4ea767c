/*
 * Reports activity sessions to Quantcast using an API key and an optional audience label read from
 * string resources. The constructor throws IllegalArgumentException when the key resource is
 * empty. An empty label becomes a null label array, so no label is sent. onStart opens a session
 * for the activity and onStop closes it; the remaining callbacks do nothing.
 */
package com.cydanix.library.tracker;

import android.app.Activity;
import android.content.Context;

import com.quantcast.measurement.service.QuantcastClient;
import com.cydanix.library.R;
import com.cydanix.tracker.Trackable;

import java.util.Map;

public class QuantcastTracker implements Trackable {

    private final String mApiKey;
    private final String[] mAudienceLabels;

    public QuantcastTracker(Context context) {
        mApiKey = context.getString(R.string.quantcast_api_key);
        if (mApiKey.isEmpty()) {
            throw new IllegalArgumentException("Quantcast Api key may not be empty!");
        }
        final String audienceLabel = context.getString(R.string.quantcast_audience_label);
        // A non-empty label is wrapped in a one-element array because activityStart takes an array
        // of labels; null leaves labels out.
        if (audienceLabel.isEmpty()) {
            mAudienceLabels = null;
        }
        else {
            mAudienceLabels = new String [] {audienceLabel};
        }
    }

    @Override
    public void onStart(Activity activity) {
        QuantcastClient.activityStart(activity, mApiKey, null, mAudienceLabels);
    }

    @Override
    public void onStop(Activity activity) {
        QuantcastClient.activityStop();
    }

    @Override
    public void onResume(Activity activity) {
        // no usage
    }

    @Override
    public void onPause(Activity activity) {
        // no usage
    }

    @Override
    public void onEvent(String eventName, Map<String, String> properties) {
        // no usage
    }

    @Override
    public void registerTracker() {
        // no usage
    }

    @Override
    public void unregisterTracker() {
        // no usage
    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setBeaconId(String beaconId) {

    }
}
