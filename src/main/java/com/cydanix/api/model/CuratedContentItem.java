/*
 * One curated tile. The constructor sets every field except videoInfo, which it leaves null.
 * getType turns the stored type text into a CuratedContentType.
 */
package com.cydanix.api.model;

import java.io.Serializable;

/**
 * A tile of curated content. "title" names what it opens (article, category, section, blog);
 * "label" is the text shown.
 */
public class CuratedContentItem implements Serializable {

    private int id;
    private int imageId;
    private String imageUrl;
    private String title;
    private String type;
    private String label;
    private String url;
    private VideoInfo videoInfo;

    public CuratedContentItem(int id, int imageId, String imageUrl, String title, String type, String label, String url) {
        this.id = id;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.type = type;
        this.label = label;
        this.url = url;
    }

    /**
     * Parses the stored text on each call, ignoring case: "Article" gives ARTICLE, while a null or
     * unknown text gives null, so callers must handle null.
     */
    public CuratedContentType getType() {
        return CuratedContentType.fromString(type);
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
