package com.cydanix.singlewikia.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A beacon id and the time it was stored. toString() gives the form kept in the external file,
 * which the String constructor reads back; the empty value has no id and timestamp 0.
 */
public class BeaconValue {

    private static final String KEY_BEACON_ID = "beacon_id";
    private static final String KEY_TIMESTAMP = "timestamp";

    private String beaconId;
    private long timestamp;

    public BeaconValue() {
    }

    public BeaconValue(String beaconId, long timestamp) {
        this.beaconId = beaconId;
        this.timestamp = timestamp;
    }

    /**
     * Unreadable text gives the empty value.
     */
    public BeaconValue(String storedValue) {
        try {
            JSONObject json = new JSONObject(storedValue);
            beaconId = json.optString(KEY_BEACON_ID, null);
            timestamp = json.optLong(KEY_TIMESTAMP, 0);
        } catch (JSONException e) {
            beaconId = null;
            timestamp = 0;
        }
    }

    public String getBeaconId() {
        return beaconId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_BEACON_ID, beaconId).put(KEY_TIMESTAMP, timestamp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
