/*
 * OkHttp interceptor that passes each request on unchanged and returns the response whatever its
 * status. When the status is at least 500 and the path is not the events endpoint, it builds a
 * single error event and posts it in the background.
 */
package com.cydanix.singlewikia.interceptor;

import android.content.Context;

import bolts.Task;

import com.cydanix.api.model.event.HttpErrorEvents;
import com.cydanix.api.request.event.HttpErrorEventsPostRequest;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Collections;

/**
 * Reports server errors (5xx) of the app's requests to the clickstream service, in the background.
 * The event posts themselves are not reported, so a failing clickstream can't loop.
 */
public class ServiceTrackingInterceptor implements Interceptor {

    /**
     * Every status from 500 upward counts, not only the 5xx range.
     */
    private static final int SERVER_ERROR = 500;

    private final String mApp;

    public ServiceTrackingInterceptor(Context context) {
        // The package name identifies the app in each reported event.
        mApp = context.getPackageName();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // If proceed throws an IOException, it propagates and nothing is reported.
        Response response = chain.proceed(request);
        if (response.code() >= SERVER_ERROR
                && !request.httpUrl().encodedPath().endsWith(HttpErrorEventsPostRequest.MOBILE_APPS_EVENTS)) {
            report(request, response.code());
        }
        return response;
    }

    private void report(Request request, int status) {
        HttpErrorEvents.HttpErrorEvent event = new HttpErrorEvents.HttpErrorEvent(request.method(),
                request.urlString(), status, System.currentTimeMillis());
        HttpErrorEvents events = new HttpErrorEvents(mApp, Collections.singletonList(event));
        // The post runs on Bolts' background executor and is not awaited, so the caller gets its
        // response without waiting for the report.
        Task.call(new HttpErrorEventsPostRequest(events).callable(), Task.BACKGROUND_EXECUTOR);
    }
}
