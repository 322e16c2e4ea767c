/*
 * Checks a GeoIp answer against fixed region codes, ignoring case: Canada and Japan by country
 * code, Europe by continent code.
 */
package com.cydanix.library.util;

import com.cydanix.api.model.GeoIp;

/**
 * Regions of a GeoIp answer. An unknown location (null) is in none of them.
 */
public final class GeoHelper {

    private static final String CANADA = "ca";
    private static final String JAPAN = "jp";
    /**
     * Compared with the continent code, not the country code.
     */
    private static final String EUROPE = "eu";

    private GeoHelper() {
    }

    public static boolean isCanada(GeoIp geoIp) {
        return geoIp != null && CANADA.equalsIgnoreCase(geoIp.getCountryCode());
    }

    public static boolean isJapan(GeoIp geoIp) {
        return geoIp != null && JAPAN.equalsIgnoreCase(geoIp.getCountryCode());
    }

    public static boolean isEurope(GeoIp geoIp) {
        return geoIp != null && EUROPE.equalsIgnoreCase(geoIp.getContinentCode());
    }
}
