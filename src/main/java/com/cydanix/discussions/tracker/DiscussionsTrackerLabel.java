package com.cydanix.discussions.tracker;

/**
 * Values of the "label" attribute of discussion events that report how a load ended.
 */
public enum DiscussionsTrackerLabel {

    SUCCESS("success");

    private final String mValue;

    DiscussionsTrackerLabel(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
