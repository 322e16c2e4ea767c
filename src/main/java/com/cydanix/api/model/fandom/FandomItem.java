package com.cydanix.api.model.fandom;

import java.util.List;

/**
 * An item of the fandom feed, tagged with the apps and languages it is for.
 */
public class FandomItem {

    private String title;
    private String image;
    private String url;
    private List<String> apps;
    private List<String> languages;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    boolean isFor(String appTag, String langCode) {
        return apps != null && apps.contains(appTag) && languages != null && languages.contains(langCode);
    }
}
