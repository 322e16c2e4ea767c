package com.cydanix.api;

/**
 * Methods of a wikia.php controller, sent as the "method" query parameter.
 */
public enum Method {
    DETAILS("details"),
    LIST("list"),
    TOP("top"),
    PAGE("page"),
    GET_VIDEO_LIST("get_video_list"),
    RESOURCES("resources");

    private final String mValue;

    Method(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
