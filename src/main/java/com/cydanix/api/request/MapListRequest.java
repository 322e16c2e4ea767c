/*
 * Lists maps for a city from a fixed maps service address and decodes the reply into
 * WikiMapResponse. The city id is fixed at construction and placed in the base URL. limit and
 * offset are optional int parameters, added through chained setters that return this.
 */
package com.cydanix.api.request;

import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.WikiMapResponse;

import java.lang.reflect.Type;

public class MapListRequest extends GsonGetRequest<WikiMapResponse, MapListRequest> {

    private static final String BASE_URL = "https://maps.wikia-services.com/api/v1/map";
    private static final String PARAM_CITY_ID = "city_id";
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_OFFSET = "offset";
    private final int cityId;

    public MapListRequest(int cityId) {
        this.cityId = cityId;
    }

    @Override
    protected MapListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // Unlike the wiki requests, the base URL here is a constant and is not passed through
        // getUrlForEnvironment. city_id is appended as a query parameter, so city id 5 gives
        // city_id=5.
        return new UrlBuilder(BASE_URL)
                .param(PARAM_CITY_ID, cityId)
                .build();
    }

    public MapListRequest limit(int limit) {
        addParam(PARAM_LIMIT, limit);
        return this;
    }

    public MapListRequest offset(int offset) {
        addParam(PARAM_OFFSET, offset);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return WikiMapResponse.class;
    }
}
