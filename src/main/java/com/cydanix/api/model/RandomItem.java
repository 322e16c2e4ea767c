package com.cydanix.api.model;

public class RandomItem {

    private String title;
    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
