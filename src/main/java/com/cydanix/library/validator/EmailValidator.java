/*
 * Accepts the text only when Android's EMAIL_ADDRESS pattern matches all of it.
 */
package com.cydanix.library.validator;

import android.util.Patterns;

public class EmailValidator extends TextValidator {

    public EmailValidator(InputValidationCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isValid(String input) {
        return Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }
}
