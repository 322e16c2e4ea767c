package com.cydanix.api.model;

/**
 * A section of an article: its anchor and its title.
 */
public class Section {

    private final String anchor;
    private final String title;

    public Section(String anchor, String title) {
        this.anchor = anchor;
        this.title = title;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getTitle() {
        return title;
    }
}
