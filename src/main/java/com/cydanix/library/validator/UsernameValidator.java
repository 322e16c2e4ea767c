package com.cydanix.library.validator;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.UsernameCheck;
import com.cydanix.api.request.UsernameCheckRequest;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.library.R;

/**
 * A username without the characters the wiki forbids in user names; with the server check on, the
 * name must also be free on the server.
 */
public class UsernameValidator extends TextValidator {

    private static final String FORBIDDEN_CHARACTERS = "#<>[]|{}/@:";

    public UsernameValidator(Context context, InputValidationCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isValid(String input) {
        if (input.trim().isEmpty()) {
            return false;
        }
        for (char c : input.toCharArray()) {
            if (FORBIDDEN_CHARACTERS.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void checkOnServer(final String input) {
        Task.call(new UsernameCheckRequest(input).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<UsernameCheck, Void>() {
                    @Override
                    public Void then(Task<UsernameCheck> task) {
                        if (BoltsUtils.isFinished(task) && task.getResult().isSuccess()) {
                            mCallback.onInputValidated(Status.VALID, input);
                        } else {
                            mCallback.onServerErrorReported(R.string.username_unavailable, input);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
}
