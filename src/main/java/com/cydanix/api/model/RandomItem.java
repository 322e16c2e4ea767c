/*
 * Pairs an article title with a thumbnail address; the constructor sets both, and the class offers
 * no setters.
 */
package com.cydanix.api.model;

public class RandomItem {

    private String title;
    private String thumbnailUrl;

    public RandomItem(String title, String thumbnailUrl) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
