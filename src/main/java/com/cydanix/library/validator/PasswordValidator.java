package com.cydanix.library.validator;

/**
 * Any non-empty password; the field's length filter keeps it within the limit.
 */
public class PasswordValidator extends TextValidator {

    public PasswordValidator(InputValidationCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isValid(String input) {
        return !input.isEmpty();
    }
}
