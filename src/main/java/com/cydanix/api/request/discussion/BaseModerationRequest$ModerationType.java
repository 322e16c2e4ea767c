package com.cydanix.api.request.discussion;

/**
 * Each path starts with a slash because it is appended directly after the item id.
 */
public enum BaseModerationRequest$ModerationType {
    DELETE("/delete"),
    UNDELETE("/undelete");

    private String path;

    BaseModerationRequest$ModerationType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
