package com.cydanix.library.validator;

/**
 * Any non-blank password; a password equal to the reject input (the username) is refused.
 */
public class PasswordValidator extends TextValidator {

    public PasswordValidator(InputValidationCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isValid(String input) {
        return input.trim().length() > 0;
    }
}
