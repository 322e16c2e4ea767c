package com.cydanix.api.model;

/**
 * Kinds of curated items; toString() gives the "type" text of the item.
 */
public enum CuratedContentType {
    ABOUT("about"),
    WEB("web"),
    VIDEO("video"),
    BLOG("blog"),
    ARTICLE("article"),
    SECTION("section"),
    CATEGORY("category");

    private final String mValue;

    CuratedContentType(String value) {
        mValue = value;
    }

    /**
     * Null for a text that names no type.
     */
    static CuratedContentType fromString(String value) {
        for (CuratedContentType type : values()) {
            if (type.mValue.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
