package com.cydanix.api.model;

import java.io.Serializable;

/**
 * An article or a category of a list, search or suggestion. A category ("ns" 14) has a title
 * such as "Category:Foo"; its name without the namespace is "Foo".
 */
public class Article implements Serializable {

    private static final int NAMESPACE_CATEGORY = 14;

    private int id;
    private String title;
    private String label;
    private String imageUrl;
    private int ns;

    public Article(int id, String title) {
        this.id = id;
        this.title = title;
        this.label = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * With withNamespace false, a category's title loses its namespace, the text up to the first
     * ':'.
     */
    public String getTitle(boolean withNamespace) {
        if (withNamespace || !isCategory() || title == null || title.indexOf(':') < 0) {
            return title;
        }
        return title.substring(title.indexOf(':') + 1);
    }

    /**
     * The name to show.
     */
    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isCategory() {
        return ns == NAMESPACE_CATEGORY;
    }
}
