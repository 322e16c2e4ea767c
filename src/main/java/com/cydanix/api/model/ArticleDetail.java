package com.cydanix.api.model;

/**
 * Details of one article; "url" is its path on the wiki, e.g. "/wiki/Foo".
 */
public class ArticleDetail {

    private String imageUrl;
    private int width;
    private int height;
    private String description;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
