/*
 * Validates a username in two stages. isValid runs the local rules, and checkOnServer runs only
 * when TextValidator finds the input locally valid with the server check enabled. Each outcome
 * reaches the callback together with the input it belongs to.
 */
package com.cydanix.library.validator;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.UsernameCheck;
import com.cydanix.api.request.UsernameCheckRequest;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.NetworkUtils;
import com.cydanix.library.R;

/**
 * A username is non-empty, has no surrounding spaces and none of the characters a wiki user name
 * cannot hold. The server check asks the auth service whether the name is free: any answer but a
 * success means it is not.
 */
public class UsernameValidator extends TextValidator {

    /**
     * Any character found in this string rejects the name. For example, "a:b" fails at index 1.
     */
    private static final String ILLEGAL_CHARACTERS = "#<>[]|{}@:/";

    private final Context mContext;

    public UsernameValidator(Context context, InputValidationCallback callback) {
        super(callback);
        // Only the application context is kept, so the pending request holds no activity.
        mContext = context.getApplicationContext();
    }

    @Override
    protected boolean isValid(String input) {
        // Rejects empty input and surrounding spaces: " bob" differs from its trimmed form "bob",
        // so it fails.
        if (input.isEmpty() || !input.equals(input.trim())) {
            return false;
        }
        for (int i = 0; i < input.length(); i++) {
            if (ILLEGAL_CHARACTERS.indexOf(input.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void checkOnServer(final String input) {
        // With no connection, the unreachable error is reported at once and no request is sent.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            mCallback.onServerErrorReported(R.string.unable_to_reach_server, input);
            return;
        }
        Task.call(new UsernameCheckRequest(input).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<UsernameCheck, Void>() {
                    @Override
                    public Void then(Task<UsernameCheck> task) {
                        // A request that did not finish is reported as an unreachable server, not
                        // as a taken name.
                        if (!BoltsUtils.isFinished(task)) {
                            mCallback.onServerErrorReported(R.string.unable_to_reach_server, input);
                        } else if (task.getResult().isSuccess()) {
                            mCallback.onInputValidated(Status.VALID, input);
                        } else {
                            mCallback.onServerErrorReported(R.string.username_unavailable, input);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
}
