package com.cydanix.api.model.profile;

/**
 * One attribute of a user profile, e.g. "bio" or "avatar".
 */
public class UserAttribute {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
