/*
 * A wiki's image, HTML description, address, and counts of articles, images and videos.
 */
package com.cydanix.api.model;

import com.cydanix.api.util.StringUtils;

import java.io.Serializable;

/**
 * Details of a wiki; "description" is HTML.
 */
public class Wiki implements Serializable {

    private String imageUrl;
    private String description;
    private String url;
    /**
     * The counts are ints and stay 0 when not set.
     */
    private int articlesNumber;
    private int imagesNumber;
    private int videosNumber;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * True only when StringUtils.isEmpty rejects the description, so callers can skip showing an
     * empty block.
     */
    public boolean hasDescription() {
        return !StringUtils.isEmpty(description);
    }

    public String getUrl() {
        return url;
    }

    public int getArticlesNumber() {
        return articlesNumber;
    }

    public int getImagesNumber() {
        return imagesNumber;
    }

    public int getVideosNumber() {
        return videosNumber;
    }
}
