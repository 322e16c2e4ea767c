/*
 * A wiki map's id, title and image address, with getters only; id is 0 when not set.
 */
package com.cydanix.api.model;

import java.io.Serializable;

public class WikiMap implements Serializable {

    private int id;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
