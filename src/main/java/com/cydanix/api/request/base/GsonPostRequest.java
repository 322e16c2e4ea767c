/*
 * Reads POST replies into the class that getResponseType returns, through the shared Gson
 * instance. A JsonSyntaxException from bad JSON becomes ParseResponseException, and other runtime
 * exceptions from Gson propagate unchanged to call's caller.
 */
package com.cydanix.api.request.base;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydanix.api.GsonSingleton;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;

import java.lang.reflect.Type;

public abstract class GsonPostRequest<RESPONSE extends BaseResponse, REQUEST extends GsonPostRequest<RESPONSE, REQUEST>>
        extends BasePostRequest<RESPONSE, REQUEST> {

    protected final Gson mGson = GsonSingleton.get();

    @SuppressWarnings("unchecked")
    @Override
    protected RESPONSE tryParseResponse(String body) throws ParseResponseException {
        try {
            return mGson.fromJson(body, getResponseType());
        } catch (JsonSyntaxException e) {
            throw new ParseResponseException(e);
        }
    }

    protected abstract Type getResponseType();

}
