package com.cydanix.api.response;

import com.cydanix.api.model.LoginError;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the auth service; its "errors" list the reasons of a failure.
 */
public class BaseLoginResponse extends BaseResponse {

    private List<LoginError> errors;

    /**
     * Never null, and callers may add to it.
     */
    public List<LoginError> getErrors() {
        if (errors == null) {
            errors = new ArrayList<>();
        }
        return errors;
    }

    public void setErrors(List<LoginError> errors) {
        this.errors = errors;
    }

    public boolean hasErrors() {
        return !getErrors().isEmpty();
    }
}
