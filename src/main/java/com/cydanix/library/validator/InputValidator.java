package com.cydanix.library.validator;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a form field's text and reports to the field what it makes of it.
 */
public abstract class InputValidator implements TextWatcher {

    protected final InputValidationCallback mCallback;

    public InputValidator(InputValidationCallback callback) {
        mCallback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mCallback.onInputEntered();
    }

    public enum Status {
        VALID,
        INVALID_INPUT,
        MATCHES_REJECT
    }

    /**
     * Results name the input they were computed for, so a field can drop results for older text.
     */
    public interface InputValidationCallback {
        void onInputEntered();

        void onInputValidated(Status validationStatus, Object input);

        void onServerErrorReported(int errorCode, Object input);
    }

    /**
     * Supplies text the input must not equal, e.g. the username for a password.
     */
    public interface RejectMatchingInputProvider {
        String getMatchingInput();
    }
}
