/*
 * Sends a parameterless GET to the location path of the geo-IP service, building the URL with the
 * inherited getUrlBuilder and decoding the reply with Gson into GeoIp.
 */
package com.cydanix.api.request;

import com.cydanix.api.model.GeoIp;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonGetRequest;

import java.lang.reflect.Type;

public class GeoIpRequest extends GsonGetRequest<GeoIp, GeoIpRequest> {
    @Override
    protected Type getResponseType() {
        return GeoIp.class;
    }

    @Override
    protected GeoIpRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.GEOIP, "/location").build();
    }
}
