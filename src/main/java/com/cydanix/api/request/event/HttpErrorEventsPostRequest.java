/*
 * Posts a batch of HTTP error events as JSON to the clickstream service's mobile-apps events path
 * and parses the reply as a plain BaseResponse. The constructor only stores the events object. The
 * base POST request then calls getBaseUrl for the target, getPostBody for the payload and
 * getResponseType for parsing.
 */
package com.cydanix.api.request.event;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.cydanix.api.model.event.HttpErrorEvents;
import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.request.base.GsonPostRequest;
import com.cydanix.api.response.BaseResponse;

import java.lang.reflect.Type;

public class HttpErrorEventsPostRequest extends GsonPostRequest<BaseResponse, HttpErrorEventsPostRequest> {
    public static final String MOBILE_APPS_EVENTS = "events/mobile_apps";

    private HttpErrorEvents httpErrorEvents;

    public HttpErrorEventsPostRequest(HttpErrorEvents httpErrorEvents) {
        this.httpErrorEvents = httpErrorEvents;
    }

    @Override
    protected HttpErrorEventsPostRequest self() {
        return this;
    }

    @Override
    protected RequestBody getPostBody() {
        // The events are serialized here, when the body is built, so any change made to the object
        // before this call is what gets sent.
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(httpErrorEvents));
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(BaseRequest.Service.CLICKSTREAM, MOBILE_APPS_EVENTS).build();
    }

    @Override
    protected Type getResponseType() {
        return BaseResponse.class;
    }
}
