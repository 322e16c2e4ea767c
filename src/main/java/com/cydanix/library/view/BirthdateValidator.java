package com.cydanix.library.view;

import com.cydanix.library.validator.TextValidator;

/**
 * Validator of the birthday field, whose text only the date picker sets: any date it holds is
 * valid, an empty field is not.
 */
public class BirthdateValidator extends TextValidator {

    public BirthdateValidator(LoginInput loginInput) {
        super(loginInput);
    }

    @Override
    protected boolean isValid(String input) {
        return !input.isEmpty();
    }
}
