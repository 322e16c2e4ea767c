/*
 * Metadata of one wiki video. Every value is kept as text, including duration, view count and
 * timestamp.
 */
package com.cydanix.api.model;

import java.io.Serializable;

/**
 * A video of the wiki; "timestamp" reads "yyyy-MM-dd HH:mm:ss".
 */
public class Video implements Serializable {

    private String title;
    /**
     * Duration and views are strings, so sorting or arithmetic on them needs parsing first.
     */
    private String duration;
    private String imageUrl;
    /**
     * Kept raw; a reader has to parse it with the "yyyy-MM-dd HH:mm:ss" pattern to get a date.
     */
    private String timestamp;
    private String views;
    private String author;
    private String embedUrl;
    private String provider;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getViews() {
        return views;
    }

    public String getAuthor() {
        return author;
    }

    public String getEmbedUrl() {
        return embedUrl;
    }

    /**
     * "youtube" or "ooyala", the providers VideoListRequest asks for.
     */
    public String getProvider() {
        return provider;
    }

    public String getVideoId() {
        return videoId;
    }
}
