package com.cydanix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.api.GsonSingleton;
import com.cydanix.api.model.GeoIp;

/**
 * The last GeoIp answer and when it was saved, in the private "country" preferences. The data is
 * fresh for one day after saving; after that the app asks the geoip service again.
 */
public class CountryPreferences {

    private static final String PREFS = "country";
    private static final String KEY_GEO_IP = "geo_ip";
    private static final String KEY_SAVED_AT = "saved_at";
    private static final long FRESH_TIME = 24 * 60 * 60 * 1000L;

    private final SharedPreferences mPreferences;

    public CountryPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveGeoIp(GeoIp geoIp) {
        mPreferences.edit()
                .putString(KEY_GEO_IP, GsonSingleton.get().toJson(geoIp))
                .putLong(KEY_SAVED_AT, System.currentTimeMillis())
                .apply();
    }

    /**
     * Null when nothing was saved.
     */
    public GeoIp getGeoIp() {
        return GsonSingleton.get().fromJson(mPreferences.getString(KEY_GEO_IP, null), GeoIp.class);
    }

    /**
     * Null when nothing was saved.
     */
    public String getCountryCode() {
        GeoIp geoIp = getGeoIp();
        return geoIp == null ? null : geoIp.getCountryCode();
    }

    public boolean hasFreshData() {
        long savedAt = mPreferences.getLong(KEY_SAVED_AT, 0);
        long age = System.currentTimeMillis() - savedAt;
        return mPreferences.contains(KEY_GEO_IP) && age >= 0 && age < FRESH_TIME;
    }
}
