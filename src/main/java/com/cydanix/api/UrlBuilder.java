package com.cydanix.api;

import com.cydanix.api.util.UrlUtil;

/**
 * Appends query parameters to a URL that may already carry a query. The given URL is kept as it
 * is; only the added keys and values are encoded.
 */
public class UrlBuilder {

    private static final String PARAM_CONTROLLER = "controller";
    private static final String PARAM_METHOD = "method";

    private final StringBuilder mUrl;

    public UrlBuilder(String url) {
        mUrl = new StringBuilder(url);
    }

    /**
     * A domain without a scheme gets "http://".
     */
    public UrlBuilder(String domain, String path) {
        this(domain.contains("://") ? domain + path : UrlUtil.HTTP_SCHEME + domain + path);
    }

    public UrlBuilder(String scheme, String host, String path) {
        this(scheme + host + path);
    }

    public UrlBuilder controller(Controller controller) {
        return param(PARAM_CONTROLLER, controller.getValue());
    }

    public UrlBuilder method(Method method) {
        return param(PARAM_METHOD, method.getValue());
    }

    /**
     * Repeated keys are all sent, in the order added.
     */
    public UrlBuilder param(String key, String value) {
        mUrl.append(mUrl.indexOf("?") < 0 ? '?' : '&')
                .append(UrlUtil.encode(key)).append('=').append(UrlUtil.encode(value));
        return this;
    }

    public UrlBuilder param(String key, int value) {
        return param(key, String.valueOf(value));
    }

    public String build() {
        return mUrl.toString();
    }
}
