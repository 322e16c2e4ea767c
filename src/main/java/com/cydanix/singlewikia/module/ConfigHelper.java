package com.cydanix.singlewikia.module;

import android.content.Context;

import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;

/**
 * The saved wiki and the modules the configuration gives it in its language.
 */
public class ConfigHelper {

    private final WikiPreferences mWikiPreferences;
    private final ConfigHandler mConfigHandler;

    public ConfigHelper(Context context) {
        mWikiPreferences = new WikiPreferences(context);
        mConfigHandler = new ConfigHandler(context);
    }

    public WikiConfig getSavedConfig() {
        return mWikiPreferences.getSavedConfig();
    }

    public String getLangCode() {
        return getSavedConfig().getLangCode();
    }

    /**
     * The module of this type in the saved language, or null when the configuration has none.
     */
    public ConfigModule getModule(ModuleType type) {
        for (ConfigModule module : mConfigHandler.getModules(getLangCode())) {
            if (module.getType() == type) {
                return module;
            }
        }
        return null;
    }

    public boolean isModuleEnabled(ModuleType type) {
        return getModule(type) != null;
    }
}
