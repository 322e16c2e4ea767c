/*
 * Immutable batch of HTTP failures tagged with one app name. Each event records the method, URL,
 * status code and a timestamp. Neither class has getters, so the fields are reachable only through
 * reflection, such as a JSON serializer.
 */
package com.cydanix.api.model.event;

import java.util.List;

/**
 * A batch of failed requests of one app, as the clickstream service takes it.
 */
public class HttpErrorEvents {

    private final String app;
    private final List<HttpErrorEvent> events;

    public HttpErrorEvents(String app, List<HttpErrorEvent> events) {
        this.app = app;
        // The list is kept as passed, not copied, so later changes by the caller show in the
        // batch.
        this.events = events;
    }

    public static class HttpErrorEvent {

        private final String method;
        private final String url;
        private final int status;
        private final long timestamp;

        public HttpErrorEvent(String method, String url, int status, long timestamp) {
            this.method = method;
            this.url = url;
            this.status = status;
            this.timestamp = timestamp;
        }
    }
}
