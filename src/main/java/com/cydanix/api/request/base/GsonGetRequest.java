/*
 * Parses GET replies with the shared Gson instance into the type that getResponseType names, so a
 * subclass only has to return its response class. Malformed JSON is rethrown as
 * ParseResponseException, and other runtime exceptions from Gson pass through unchanged.
 */
package com.cydanix.api.request.base;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydanix.api.GsonSingleton;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;

import java.lang.reflect.Type;

public abstract class GsonGetRequest<RESPONSE extends BaseResponse, REQUEST extends GsonGetRequest<RESPONSE, REQUEST>>
        extends BaseGetRequest<RESPONSE, REQUEST> {

    protected final Gson mGson = GsonSingleton.get();

    @Override
    @SuppressWarnings("unchecked")
    protected RESPONSE tryParseResponse(String body) throws ParseResponseException {
        try {
            return mGson.fromJson(body, getResponseType());
        } catch (JsonSyntaxException e) {
            throw new ParseResponseException(e);
        }
    }

    protected abstract Type getResponseType();

}
