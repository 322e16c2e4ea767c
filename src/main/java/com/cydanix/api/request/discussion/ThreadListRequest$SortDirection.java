package com.cydanix.api.request.discussion;

public enum ThreadListRequest$SortDirection {

    DESCENDING("descending"), ASCENDING("ascending");

    private String mValue;

    ThreadListRequest$SortDirection(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public static ThreadListRequest$SortDirection getSortDirection(String sortDirection) {
        // Only exactly "ascending" gives ASCENDING; null or any other text gives DESCENDING.
        return "ascending".equals(sortDirection) ? ASCENDING : DESCENDING;
    }
}
