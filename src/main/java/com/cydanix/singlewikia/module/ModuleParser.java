/*
 * Turns the configuration's module list into the ordered drawer modules for the current language.
 * parse walks the entries in order, maps each type string through ModuleType.forType, builds a
 * fresh module with getModuleByType, fills it with parseAndSetModuleData and keeps it only if it
 * supports the language. It then puts a home module first and a profile module before that when a
 * discussions entry was seen. A settings module goes last.
 */
package com.cydanix.singlewikia.module;

import com.cydanix.api.model.config.WikiConfigurationResponse;

import java.util.ArrayList;
import java.util.List;

public class ModuleParser {

    private static final int FIRST_MODULE_POSITION = 0;

    private ModuleParser() {
    }

    public static List<ConfigModule> parse(List<WikiConfigurationResponse.ConfigModules> configModules, String currentLanguage) {
        List<ConfigModule> moduleList = new ArrayList<ConfigModule>();

        // The flag is set before the language check, so a discussions entry that is filtered out
        // for this language still brings in the profile module.
        boolean discussionsEnabled = false;
        for (WikiConfigurationResponse.ConfigModules configModule : configModules) {
            ModuleType moduleType = ModuleType.forType(configModule.getType());
            ConfigModule parsedModule = getModuleByType(moduleType);
            // Types with no case in getModuleByType, such as profile, none or an unknown string,
            // give null and are skipped.
            if (parsedModule != null) {
                parseAndSetModuleData(parsedModule, configModule);
                if (ModuleType.DISCUSSIONS.equals(parsedModule.getType())) {
                    discussionsEnabled = true;
                }
                if (parsedModule.isLanguageSupported(currentLanguage)) {
                    moduleList.add(parsedModule);
                }
            }
        }

        // add home module
        moduleList.add(FIRST_MODULE_POSITION, new HomeModule());

        // Example: if the entries url, discussions and video are all kept, the list is Url,
        // Discussions, Video. Home at 0 makes it Home, Url, Discussions, Video. Profile at 0 then
        // makes it Profile, Home, Url, Discussions, Video, and settings closes the list.
        if (discussionsEnabled) {
            moduleList.add(FIRST_MODULE_POSITION, new ProfileModule());
        }

        // add settings module
        moduleList.add(moduleList.size(), new SettingsModule());

        return moduleList;
    }

    private static void parseAndSetModuleData(ConfigModule parsedModule,
                                              WikiConfigurationResponse.ConfigModules module) {

        // A null or empty language list adds nothing.
        List<String> languages = module.getLanguages();
        if (languages != null && !languages.isEmpty()) {
            for (String language : languages) {
                parsedModule.addSupportedLanguage(language);
            }
        }

        WikiConfigurationResponse.Payload payload = module.getPayload();
        // The guard means setPayload is never called with null, which matters for subclasses such
        // as UrlModule whose setPayload reads the payload's fields.
        if (payload != null) {
            parsedModule.setPayload(payload);
        }
    }

    /**
     * Builds a new instance on each call, so no module object is shared between entries or parses.
     */
    private static ConfigModule getModuleByType(ModuleType moduleType) {
        ConfigModule configModule;

        switch (moduleType) {
            case HOME:
                configModule = new HomeModule();
                break;
            case DISCUSSIONS:
                configModule = new DiscussionsModule();
                break;
            case COMMUNITY:
                configModule = new CommunityModule();
                break;
            case SETTINGS:
                configModule = new SettingsModule();
                break;
            case URL:
                configModule = new UrlModule();
                break;
            case RANDOM:
                configModule = new RandomModule();
                break;
            case MAPS:
                configModule = new MapsModule();
                break;
            case VIDEO:
                configModule = new VideoModule();
                break;
            default:
                configModule = null;
                break;
        }

        return configModule;
    }
}
