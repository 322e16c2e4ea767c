package com.cydanix.api.request.discussion;

public enum ThreadListRequest$SortType {

    TRENDING("trending"), CREATION_DATE("creation_date");

    private String mValue;

    ThreadListRequest$SortType(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Tracking reports creation-date sorting as "latest"; trending keeps its own value.
     */
    public String getTrackerContext() {
        return this == CREATION_DATE ? "latest" : mValue;
    }
}
