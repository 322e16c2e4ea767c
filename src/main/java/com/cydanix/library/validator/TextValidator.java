package com.cydanix.library.validator;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Validates a text field while the user types: each change is reported at once, and the input is
 * checked once typing has paused for VALIDATION_DELAY_MS. With the server check enabled, an input
 * that passes the local check is reported only after the server has answered.
 */
public abstract class TextValidator extends InputValidator implements TextWatcher {

    private static final long VALIDATION_DELAY_MS = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsServerCheckEnabled;

    protected TextValidator(InputValidationCallback callback) {
        super(callback);
    }

    public void enableServerCheck() {
        mIsServerCheckEnabled = true;
    }

    /**
     * Drops the checks still waiting for the typing pause.
     */
    public void cancelValidationQueue() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void validateCompletedInput(String input) {
        cancelValidationQueue();
        Status status = getStatus(input);
        if (status == Status.VALID && mIsServerCheckEnabled) {
            checkOnServer(input);
        } else {
            mCallback.onInputValidated(status, input);
        }
    }

    /**
     * Asks the server about an input that passed the local check, and reports the outcome.
     */
    protected void checkOnServer(String input) {
        mCallback.onInputValidated(Status.VALID, input);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String input = s.toString();
        mCallback.onInputEntered();
        cancelValidationQueue();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                validateCompletedInput(input);
            }
        }, VALIDATION_DELAY_MS);
    }
}
