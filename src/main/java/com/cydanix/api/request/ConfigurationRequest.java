/*
 * Fetches the Android app configuration from the mobile configurations service and decodes it into
 * WikiConfigurationResponse. The URL path ends in an app tag derived from the package name given
 * to the constructor, and a small table remaps the tags whose service name differs.
 */
package com.cydanix.api.request;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.request.base.BaseRequest.Service;
import com.cydanix.api.request.base.GsonGetRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationRequest extends GsonGetRequest<WikiConfigurationResponse, ConfigurationRequest> {
    /**
     * Maps app tags taken from package names to the tag used in the service path. Tags not in the
     * table are sent unchanged.
     */
    private static final Map<String, String> APP_EXCEPTIONS = new HashMap<>();

    static {
        APP_EXCEPTIONS.put("arrowandtheflash", "arrowflash");
        APP_EXCEPTIONS.put("thewalkingdead", "walkingdead");
    }

    private final String packageName;

    public ConfigurationRequest(final String packageName) {
        super();
        this.packageName = packageName;
    }

    @Override
    protected ConfigurationRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        final String path = "/platform/android/app/" + getAppTag();
        return getUrlBuilder(Service.MOBILE_CONFIGURATIONS, path).build();
    }

    @Override
    protected Type getResponseType() {
        return WikiConfigurationResponse.class;
    }

    /**
     * Takes the text after the last dot: "a.b.thewalkingdead" gives "thewalkingdead", which the
     * table maps to "walkingdead". With no dot, lastIndexOf returns -1 and the whole name is used.
     */
    private String getAppTag() {
        final int tagIndex = packageName.lastIndexOf(".");
        final String appTag = packageName.substring(tagIndex + 1);
        return APP_EXCEPTIONS.containsKey(appTag) ? APP_EXCEPTIONS.get(appTag) : appTag;
    }
}
