package com.cydanix.api.model;

/**
 * One error of the auth service: the form field it concerns ("" for none) and its code.
 */
public class LoginError {

    private String field;
    private String description;

    public LoginError(String field, String description) {
        this.field = field;
        this.description = description;
    }

    public String getField() {
        return field != null ? field : "";
    }

    public String getDescription() {
        return description;
    }
}
