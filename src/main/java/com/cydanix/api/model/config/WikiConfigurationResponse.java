package com.cydanix.api.model.config;

import com.cydanix.api.response.BaseResponse;
import com.cydanix.singlewikia.module.ConfigModule;
import com.cydanix.singlewikia.module.ModuleParser;

import java.util.List;
import java.util.Map;

/**
 * The app's configuration: its wiki languages and the modules of its drawer.
 */
public class WikiConfigurationResponse extends BaseResponse {

    private List<WikiConfigurationLanguages> languages;
    private List<ConfigModules> modules;

    public WikiConfigurationResponse(List<WikiConfigurationLanguages> languages, List<ConfigModules> modules) {
        this.languages = languages;
        this.modules = modules;
    }

    public List<WikiConfigurationLanguages> getLanguages() {
        return languages;
    }

    public List<ConfigModules> getModules() {
        return modules;
    }

    /**
     * The drawer entries of the modules that list no languages, as ModuleParser builds them.
     */
    public List<ConfigModule> getEnabledModules() {
        return ModuleParser.parse(modules, null);
    }

    /**
     * A module of the drawer: its type (see ModuleType), the languages it shows in and its payload.
     */
    public static class ConfigModules {

        private String type;
        private List<String> languages;
        private Payload payload;

        public String getType() {
            return type;
        }

        public List<String> getLanguages() {
            return languages;
        }

        public Payload getPayload() {
            return payload;
        }
    }

    /**
     * What a module opens: the title and address of a web page, or the forums of discussions, and
     * the module's icon (an image address, and the colour that masks it).
     */
    public static class Payload {

        private String title;
        private String url;
        private String icon;
        private String iconMask;
        private Map<String, String> forumIds;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconMask() {
            return iconMask;
        }

        /**
         * A discussions module's forum id for each language code.
         */
        public Map<String, String> getForumIds() {
            return forumIds;
        }
    }
}
