package com.cydanix.api;

import com.cydanix.api.util.StringUtils;
import com.cydanix.library.BaseApplication;
import com.cydanix.singlewikia.dev.DebugPreferences;

/**
 * Process-wide settings of the api layer. Nothing initialises it, so it starts with the release
 * defaults: production services (unless the developer screen's DebugPreferences say otherwise), no
 * body logging and no environment prefix.
 */
public class WikiaApi {

    private static final WikiaApi INSTANCE = new WikiaApi();

    private volatile String mDomainPrefix;

    private WikiaApi() {
    }

    public static WikiaApi get() {
        return INSTANCE;
    }

    /**
     * Sets the environment prefix of the wiki hosts; an empty text means no prefix.
     */
    public static void switchEnvironment(String env) {
        INSTANCE.mDomainPrefix = StringUtils.isEmpty(env) ? null : env;
    }

    public boolean isServiceInProductionMode() {
        return BaseApplication.getInstance() == null || new DebugPreferences(BaseApplication.getInstance()).isServiceInProductionMode();
    }

    public boolean isLogEnable() {
        return false;
    }

    public boolean hasDomainPrefix() {
        return !StringUtils.isEmpty(mDomainPrefix);
    }

    public String getDomainPrefix() {
        return mDomainPrefix;
    }
}
