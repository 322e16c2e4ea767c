/*
 * Each constant holds the exact query text for its controller, so a constant can be renamed
 * without changing requests; getValue returns that text.
 */
package com.cydanix.api;

/**
 * Controllers of wikia.php, sent as the "controller" query parameter.
 */
public enum Controller {
    ARTICLES("articles"),
    CURATED_CONTENT("curated_content"),
    SEARCH("search"),
    SEARCH_SUGGESTIONS("search_suggestions"),
    VIDEO_HANDLER("video_handler"),
    WIKIS("wikis"),
    GAME_GUIDES("game_guides");

    private final String mValue;

    Controller(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
