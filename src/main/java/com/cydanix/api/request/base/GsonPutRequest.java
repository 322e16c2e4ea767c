/*
 * Maps PUT replies onto the type returned by getResponseType with the Gson instance shared through
 * GsonSingleton. Syntax errors in the body become ParseResponseException, and any other runtime
 * exception from Gson is left to propagate.
 */
package com.cydanix.api.request.base;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydanix.api.GsonSingleton;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;

import java.lang.reflect.Type;

public abstract class GsonPutRequest<RESPONSE extends BaseResponse, REQUEST extends GsonPutRequest<RESPONSE, REQUEST>>
        extends BasePutRequest<RESPONSE, REQUEST> {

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
