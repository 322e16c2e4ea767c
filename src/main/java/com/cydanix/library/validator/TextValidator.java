package com.cydanix.library.validator;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;

/**
 * Validates a text field VALIDATION_DELAY_MS after typing stops, or at once when the input is
 * complete (the field lost focus). Subclasses say what valid text is; with the server check on, a
 * locally valid text is then checked by checkOnServer.
 */
public abstract class TextValidator extends InputValidator {

    private static final int VALIDATION_DELAY_MS = 600;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RejectMatchingInputProvider mRejectMatchingInputProvider;
    private boolean mIsServerCheckEnabled;

    public TextValidator(InputValidationCallback callback) {
        super(callback);
    }

    protected abstract boolean isValid(String input);

    /**
     * Reports the server's verdict on input through the callback; VALID unless overridden.
     */
    protected void checkOnServer(String input) {
        mCallback.onInputValidated(Status.VALID, input);
    }

    public void setRejectOnMatchingInputProvider(RejectMatchingInputProvider rejectMatchingInputProvider) {
        mRejectMatchingInputProvider = rejectMatchingInputProvider;
    }

    public void enableServerCheck() {
        mIsServerCheckEnabled = true;
    }

    public void cancelValidationQueue() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        final String input = s.toString();
        cancelValidationQueue();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                validate(input);
            }
        }, VALIDATION_DELAY_MS);
    }

    public void validateCompletedInput(String input) {
        cancelValidationQueue();
        validate(input);
    }

    private void validate(String input) {
        Status status;
        if (!isValid(input)) {
            status = Status.INVALID_INPUT;
        } else if (mRejectMatchingInputProvider != null
                && input.equals(mRejectMatchingInputProvider.getMatchingInput())) {
            status = Status.MATCHES_REJECT;
        } else {
            status = Status.VALID;
        }

        if (status == Status.VALID && mIsServerCheckEnabled) {
            checkOnServer(input);
        } else {
            mCallback.onInputValidated(status, input);
        }
    }
}
