package com.cydanix.api.util;

import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * "" for a null object and for a key that is missing or null.
     */
    public static String optEmptyString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }
}
