/*
 * Converts PATCH replies into the class given by getResponseType, using the Gson instance from
 * GsonSingleton. Only JsonSyntaxException is turned into ParseResponseException; any other runtime
 * exception thrown by Gson reaches the caller as it is.
 */
package com.cydanix.api.request.base;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydanix.api.GsonSingleton;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;

import java.lang.reflect.Type;

public abstract class GsonPatchRequest<RESPONSE extends BaseResponse, REQUEST extends GsonPatchRequest<RESPONSE, REQUEST>>
        extends BasePatchRequest<RESPONSE, REQUEST> {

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
