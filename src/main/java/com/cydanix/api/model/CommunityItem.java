/*
 * Describes another community app: its name, package, hub, image, release flag and supported
 * language codes, and whether it is installed.
 */
package com.cydanix.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Another app of the community.
 */
public class CommunityItem implements Serializable {

    private String name;
    private String packageName;
    private String hub;
    private String imageUrl;
    private boolean released;
    private List<String> languages;
    /**
     * Transient, so Java serialization and Gson skip it: it is false after parsing or
     * deserialising until setInstalled is called.
     */
    private transient boolean installed;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHub() {
        return hub;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * A null language matches every app.
     */
    public boolean hasLangauge(String langCode) {
        // A null languages list matches only a null code; "de" against ["en","de"] is true, and
        // against a null list false.
        return langCode == null || (languages != null && languages.contains(langCode));
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
