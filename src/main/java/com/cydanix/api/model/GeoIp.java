/*
 * The country name, country code and continent code for the device address; only the two codes
 * have getters.
 */
package com.cydanix.api.model;

import com.cydanix.api.response.BaseResponse;

/**
 * The country of the device's address, from the geoip service.
 */
public class GeoIp extends BaseResponse {

    private String name;
    private String countryCode;
    private String continentCode;

    public GeoIp(String name, String countryCode, String continentCode) {
        this.name = name;
        this.countryCode = countryCode;
        this.continentCode = continentCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getContinentCode() {
        return continentCode;
    }
}
