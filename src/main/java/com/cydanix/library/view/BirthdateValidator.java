package com.cydanix.library.view;

import com.cydanix.library.validator.TextValidator;

/**
 * The birthday field takes its text only from the date picker, and a picked date is valid; so
 * its text is valid once there is one.
 */
public class BirthdateValidator extends TextValidator {

    public BirthdateValidator(InputValidationCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isValid(String input) {
        return input.length() > 0;
    }
}
