package com.cydanix.singlewikia.module;

import android.content.Context;

import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;

import java.util.List;

/**
 * Answers what the configuration offers for the saved wiki: its language and the drawer modules
 * of that language.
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
     * Null when the saved wiki's language has no module of the type.
     */
    public ConfigModule getModule(ModuleType type) {
        List<ConfigModule> modules = mConfigHandler.getModules(getLangCode());
        for (ConfigModule module : modules) {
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
