/*
 * Writes two INFO lines to the "wikia-api" java.util.logging logger for each call: one before the
 * request goes down the chain, one after its response comes back.
 */
package com.cydanix.api.interceptor;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs each request's method and URL and the status and time of its response.
 */
public class LoggerInterceptor implements Interceptor {

    private static final Logger LOGGER = Logger.getLogger("wikia-api");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime is monotonic, so wall-clock changes do not affect the elapsed time; dividing by
        // 1,000,000 truncates, so 2,999,999 ns logs as 2 ms.
        long start = System.nanoTime();
        LOGGER.log(Level.INFO, "--> " + request.method() + " " + request.urlString());
        // If proceed throws an IOException, it propagates and only the outgoing line is logged.
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        LOGGER.log(Level.INFO, "<-- " + response.code() + " " + request.urlString() + " (" + tookMs + " ms)");
        return response;
    }
}
