/*
 * A related page's title and image address, with getters only.
 */
package com.cydanix.api.model;

public class RelatedPage {

    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
