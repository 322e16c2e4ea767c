package com.cydanix.api;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * The one OkHttp client of every request.
 */
public final class OkHttpClientSingleton {

    /**
     * System property naming a server on this machine, e.g. "http://127.0.0.1:8080". When set,
     * every request goes there with its path and query; unset, the request's own host stands.
     */
    public static final String LOCAL_SERVER_PROPERTY = "wikia.api.server";
    public static final String HEADER_ORIGINAL_HOST = "X-Original-Host";

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        // Installed first, so the interceptors added later see the request as it is sent.
        CLIENT.interceptors().add(new LocalServerInterceptor());
    }

    private OkHttpClientSingleton() {
    }

    public static OkHttpClient get() {
        return CLIENT;
    }

    public static void createHttpClientCache(File cacheDir) {
        CLIENT.setCache(new Cache(new File(cacheDir, "okhttp"), CACHE_SIZE));
    }

    private static class LocalServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl server = HttpUrl.parse(System.getProperty(LOCAL_SERVER_PROPERTY, ""));
            if (server == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.httpUrl();
            return chain.proceed(request.newBuilder()
                    .url(url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                    .header(HEADER_ORIGINAL_HOST, url.host())
                    .build());
        }
    }
}
