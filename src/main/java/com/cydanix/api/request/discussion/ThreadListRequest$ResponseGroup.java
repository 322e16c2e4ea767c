package com.cydanix.api.request.discussion;

public enum ThreadListRequest$ResponseGroup {

    SMALL("small"), MEDIUM("medium"), LARGE("large"), FULL("full");
    private String mValue;

    ThreadListRequest$ResponseGroup(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Any unrecognised name, "small" included, gives SMALL. A null name throws
     * NullPointerException from the string switch.
     */
    public static ThreadListRequest$ResponseGroup getResponseGroup(String responseGroup) {
        ThreadListRequest$ResponseGroup value;

        switch (responseGroup) {
            case "full":
                value = FULL;
                break;
            case "medium":
                value = MEDIUM;
                break;
            case "large":
                value = LARGE;
                break;
            default:
                value = SMALL;
        }

        return value;
    }
}
