/*
 * Holds what every request shares. Callers set URL parameters and headers through fluent methods,
 * and these are turned into an OkHttp request, executed, and read back as a string that can be
 * logged. A subclass supplies its base URL, its self type and its parsing, and its call() runs the
 * steps in order: build, execute, read, log, parse. The URL, the token cookie and the headers are
 * all read afresh each time a request is built. Environment helpers rewrite wiki domains and
 * service hosts from the settings in WikiaApi.
 */
package com.cydanix.api.request.base;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;
import com.cydanix.api.util.StringUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseRequest<ResponseT extends BaseResponse, RequestT extends BaseRequest<ResponseT, RequestT>> {

    private static final Logger LOGGER = Logger.getLogger("wikia-api-body");

    // API related addresses
    public static final String HTTPS_SCHEME = "https://";
    public static final String HTTP_SCHEME = "http://";
    protected static final String SERVICES_HOST = "services.cydanix.com/";
    protected static final String DEV_SERVICES_HOST = "services.wikia-dev.com/";
    protected static final String DEVBOX_PREFIX = "dev-";

    // Wikia namespaces
    protected static final int NAMESPACE_ARTICLE = 0;
    protected static final int NAMESPACE_CATEGORY = 14;

    // Headers
    private static final String ACCESS_TOKEN = "access_token=";
    private static final String COOKIE = "Cookie";

    // Devbox suffixes
    private static final String WIKIA_DOMAIN_SUFFIX = "cydanix.com";
    private static final String WIKIA_DEVBOX_DOMAIN_SUFFIX = "wikia-dev.com";

    /**
     * A HashMap gives no defined header order, and setting a key again replaces its value.
     */
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    /**
     * A LinkedHashMap keeps parameters in the order they were first added. Putting an existing key
     * again replaces its value without moving it.
     */
    private final Map<String, String> mUrlParams = new LinkedHashMap<String, String>();

    /**
     * Set by debugMode. It turns on body logging for this request even when logging is off in
     * WikiaApi.
     */
    private boolean mIsDebugMode = false;

    protected abstract String getBaseUrl();

    protected abstract ResponseT tryParseResponse(String body) throws ParseResponseException;

    protected abstract RequestT self();

    protected UrlBuilder getUrlBuilder(final Service service, String path) {
        final boolean isServiceInProductionMode = WikiaApi.get().isServiceInProductionMode();
        final String host = isServiceInProductionMode ? SERVICES_HOST : DEV_SERVICES_HOST;
        // A leading slash is added when it is missing, so "x" and "/x" give the same path.
        final String localPath = path.startsWith("/") ? path : "/" + path;

        return new UrlBuilder(HTTPS_SCHEME, host + service.getPath(), localPath);
    }

    /**
     * Runs the request and parses its response.
     */
    public abstract ResponseT call()
            throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException;

    public Callable<ResponseT> callable() {
        // Each run of the returned Callable sends the whole request again through self().call(),
        // so it can be handed to an executor.
        return new Callable<ResponseT>() {
            @Override
            public ResponseT call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
                return self().call();
            }
        };
    }

    protected OkHttpClient getOkHttpClient() {
        return OkHttpClientSingleton.get();
    }

    /**
     * OkHttp throws IOExceptions that call() does not declare (no route, refused, reset); they
     * reach the caller as an InterruptedIOException with the original as its cause.
     */
    protected Response execute(Request request) throws InterruptedIOException {
        try {
            return getOkHttpClient().newCall(request).execute();
        } catch (IOException e) {
            throw asInterruptedIOException(e);
        }
    }

    protected String readBody(Response response) throws InterruptedIOException {
        try {
            return response.body().string();
        } catch (IOException e) {
            throw asInterruptedIOException(e);
        }
    }

    private static InterruptedIOException asInterruptedIOException(IOException e) {
        // Timeouts such as SocketTimeoutException are already InterruptedIOException subclasses,
        // so they are returned unchanged and keep their own type.
        if (e instanceof InterruptedIOException) {
            return (InterruptedIOException) e;
        }
        InterruptedIOException wrapped = new InterruptedIOException(e.toString());
        wrapped.initCause(e);
        return wrapped;
    }

    protected Request createRequest() {
        return getRequestBuilder().build();
    }

    protected Request.Builder getRequestBuilder() {
        final Request.Builder builder = new Request.Builder();
        builder.url(getRequestUrl());

        // The token is looked up on every build and stored as a Cookie header, which replaces any
        // Cookie set earlier through header. When the token is null no cookie is added, but a
        // cookie stored by an earlier build stays in mHeaders.
        String token = AccessTokenFactory.getAccessToken();
        if (token != null) {
            addAccessToken(token);
        }

        final Set<String> headerKeys = mHeaders.keySet();

        for (final String headerKey : headerKeys) {
            builder.header(headerKey, mHeaders.get(headerKey));
        }

        return builder;
    }

    private String getRequestUrl() {
        // Parameters from getBaseUrl come first and stored ones follow in insertion order. For
        // example, calling query("x") and then batch(2) on a search request appends query before
        // batch, after the fixed namespaces parameter.
        final UrlBuilder urlBuilder = new UrlBuilder(getBaseUrl());

        final Set<String> paramKeys = mUrlParams.keySet();

        for (final String paramKey : paramKeys) {
            urlBuilder.param(paramKey, mUrlParams.get(paramKey));
        }

        return urlBuilder.build();
    }

    public final RequestT debugMode() {
        mIsDebugMode = true;
        return self();
    }

    public RequestT param(String key, String value) {
        addParam(key, value);
        return self();
    }

    public RequestT header(String key, String value) {
        mHeaders.put(key, value);
        return self();
    }

    private RequestT addAccessToken(String token) {
        header(COOKIE, ACCESS_TOKEN + token);
        return self();
    }

    protected void addParam(String key, String value) {
        // Pairs whose key or value StringUtils.isEmpty reports as empty are dropped silently. Such
        // a value never reaches the URL and does not remove an earlier value for that key.
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
            mUrlParams.put(key, value);
        }
    }

    protected void addParam(String key, int value) {
        // The number is converted with String.valueOf, so 0 becomes "0" and is kept; the boolean
        // overload likewise keeps "false".
        addParam(key, String.valueOf(value));
    }

    protected void addParam(String key, boolean value) {
        addParam(key, String.valueOf(value));
    }

    protected void logBody(String body) {
        // Logs at INFO when either the global logging flag or this request's debug mode is on.
        if (WikiaApi.get().isLogEnable() || mIsDebugMode) {
            LOGGER.log(Level.INFO, body);
        }
    }

    /*
     * Returns domain with proper environment prefix based
     * on the configuration of the wiki the SDK is connected with.
     */
    protected String getUrlForEnvironment(String url) {
        WikiaApi wikiaApi = WikiaApi.get();

        if (wikiaApi.hasDomainPrefix() && isStandardWikiaUrl(url)) {
            String prefix = wikiaApi.getDomainPrefix();
            if (!prefix.contains(DEVBOX_PREFIX)) {
                // Example: prefix "p" with "http://foo.cydanix.com" gives "http://p.foo.cydanix.com".
                url = url.replaceFirst("^(\\w+://)?", "$1" + prefix + ".");
            } else {
                // The text after the first four characters of the prefix is placed before
                // "wikia-dev.com", separated by a dot. For example, "dev-abc" with "foo.cydanix.com"
                // gives "foo.abc.wikia-dev.com".
                url = url.replace(WIKIA_DOMAIN_SUFFIX,
                        prefix.substring(DEVBOX_PREFIX.length()) + "." + WIKIA_DEVBOX_DOMAIN_SUFFIX);
            }
        }

        return url;
    }

    private boolean isStandardWikiaUrl(String url) {
        return url.contains(WIKIA_DOMAIN_SUFFIX) && !url.contains("www.");
    }

    /**
     * Each constant's path is the segment that getUrlBuilder appends to the services host, and it
     * selects which backend service a request goes to.
     */
    public enum Service {
        AUTH("auth"),
        DISCUSSION("discussion"),
        GEOIP("geoip"),
        MOBILE_CONFIGURATIONS("mobile-configurations"),
        MOBILE_APPLICATIONS("mobile-applications"),
        CLICKSTREAM("clickstream"),
        USER_ATTRIBUTE("user-attribute"),
        USER_AVATAR("user-avatar");

        private final String path;

        Service(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

}
