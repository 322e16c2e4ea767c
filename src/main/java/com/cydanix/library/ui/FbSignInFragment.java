/*
 * Links an existing account to Facebook: it signs in with a username and password, stores the
 * resulting session, then sends the current Facebook access token in a link request. Both requests
 * run on the background executor, and the outcome is handled on the UI thread. The loginResponse
 * and authSession fields carry results from one step to the next. On failure while an account is
 * logged in, the account is logged out first, and the errors appear from the onAccountRemoved
 * callback, which is registered only between onResume and onPause.
 */
package com.cydanix.library.ui;

import android.accounts.Account;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.facebook.AccessToken;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.LoginError;
import com.cydanix.api.request.FbPostLoginRequest;
import com.cydanix.api.request.LoginRequest;
import com.cydanix.api.response.BaseLoginResponse;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.library.R;
import com.cydanix.library.account.ErrorCodes;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaAccountManager.OnAccountManagerCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FbSignInFragment extends FbLoginFragment implements OnAccountManagerCallback {

    /**
     * Captured when the form is submitted and read later by the link request in the background
     * continuation.
     */
    String mAccessToken;
    private WikiaAccountManager accountManager;
    private BaseLoginResponse loginResponse;
    private AuthSession authSession;

    @Override
    protected void setUpInputFields() {
        addInputs(false, true, true, false);
        enableActionSendForPasswordField();
    }

    @Override
    protected boolean hasTermsOfUseText() {
        return false;
    }

    @Override
    protected int getSubtitleResId() {
        return R.string.facebook_connect_copy;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        accountManager = WikiaAccountManager.get(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        mFbTitle.setText(R.string.connect_with_facebook);
        // The callback is registered only while resumed, so onAccountRemoved, and the error it
        // shows, happens only on a visible screen.
        accountManager.addAccountManagerCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        accountManager.removeAccountManagerCallback(this);
    }

    @Override
    protected boolean hasMarketingCheckbox() {
        return false;
    }

    @Override
    protected int getFooterQuestionTextId() {
        return R.string.dont_have_account;
    }

    @Override
    protected int getFooterLinkTextId() {
        return R.string.register_now;
    }

    @Override
    protected int getLargeButtonTextId() {
        return R.string.sign_in;
    }

    @Override
    protected View.OnClickListener getFooterLinkOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToScreen(LoginActivity.SCREEN_MODE_FB_SIGN_UP);
            }
        };
    }

    @Override
    protected View.OnClickListener getLargeButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSignInAction();
            }
        };
    }

    @Override
    protected void performSignInAction() {
        accountInterface.setBlockBackButton(true);

        TrackerUtil.signInFacebook();

        viewAnimator.setDisplayedChild(VIEW_LOADING);
        // Disabled so the keyboard's send action cannot submit a second sign-in meanwhile.
        enableLargeButton(false);

        final String username = usernameInput.getInput();
        final String password = passwordInput.getInput();
        // The token is read on the UI thread before the background chain starts.
        mAccessToken = AccessToken.getCurrentAccessToken().getToken();

        // The chain runs in three steps: LoginRequest yields an AuthSession, the login
        // continuation turns it into a link response or an error response, and the final step
        // handles the result on the UI thread.
        Task.call(new LoginRequest(username, password).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWithTask(getLoginContinuation(username), Task.BACKGROUND_EXECUTOR)
                .continueWith(getLoginFinishedTask(username), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected boolean hasTermsCheckbox() {
        return false;
    }

    @NonNull
    private Continuation<BaseLoginResponse, Void> getLoginFinishedTask(final String username) {
        return new Continuation<BaseLoginResponse, Void>() {
            @Override
            public Void then(final Task<BaseLoginResponse> task) {
                onLoginFinished(task, username);
                return null;
            }
        };
    }

    /**
     * Success needs a finished task, a success flag and no errors. It then uses the authSession
     * stored by the login continuation.
     */
    final void onLoginFinished(final Task<BaseLoginResponse> task, final String username) {
        accountInterface.setBlockBackButton(false);
        loginResponse = task.getResult();

        if (BoltsUtils.isFinished(task) && loginResponse.isSuccess() && !loginResponse.hasErrors()) {
            onSuccessfulLogin(username, authSession.getAccessToken());
            TrackerUtil.connectFacebookAccountsSuccess();
        } else {
            // A logged-in account here means the session was stored but linking failed, so it is
            // logged out and the error appears from onAccountRemoved. Otherwise the error is shown
            // directly.
            if (accountManager.isLoggedIn()) {
                accountManager.logOut();
            } else {
                showError();
            }
        }
    }

    private void showError() {
        // A null response is shown as an empty error list.
        List<LoginError> errors = loginResponse != null ? loginResponse.getErrors() : new ArrayList<LoginError>();
        onFailure(errors);
    }

    @NonNull
    private Continuation<AuthSession, Task<BaseLoginResponse>> getLoginContinuation(final String username) {
        return new Continuation<AuthSession, Task<BaseLoginResponse>>() {
            @Override
            public Task<BaseLoginResponse> then(final Task<AuthSession> authSessionTask) {

                // Only a completed, uncancelled, unfaulted and successful session moves on to
                // linking the Facebook token. The session is stored first, so the link request
                // carries its token.
                if (authSessionTask.isCompleted() && !authSessionTask.isCancelled()
                        && !authSessionTask.isFaulted() && authSessionTask.getResult().isSuccess()) {
                    authSession = authSessionTask.getResult();
                    accountInterface.storeAuthSession(authSession, username);
                    // Called with no executor given, so the link request is started from this
                    // background continuation.
                    return Task.call(new FbPostLoginRequest(username, mAccessToken).callable());
                } else {
                    // A failed session with a null result passes an empty list, which
                    // getErrorCallable fills with the default login error.
                    return Task.call(getErrorCallable(authSessionTask.getResult() != null
                            ? authSessionTask.getResult().getErrors() : new ArrayList<LoginError>()));
                }
            }
        };
    }

    /**
     * Builds a failure response and also unblocks the back button. If the given list is empty, the
     * default login error is added to that same list before it is set on the response.
     */
    final Callable<BaseLoginResponse> getErrorCallable(final List<LoginError> authSessionError) {
        return new Callable<BaseLoginResponse>() {
            @Override
            public BaseLoginResponse call() {
                BaseLoginResponse loginResponse = new BaseLoginResponse();

                if (authSessionError.isEmpty()) {
                    authSessionError.add(ErrorCodes.getDefaultLoginError(getActivity()));
                }

                loginResponse.setErrors(authSessionError);
                accountInterface.setBlockBackButton(false);
                return loginResponse;
            }
        };
    }

    @Override
    public void onAccountRemoved(final Account account, final boolean success) {
        // Reached after the logOut in onLoginFinished. It shows the errors of the last stored
        // loginResponse.
        showError();
    }

    @Override
    public void onAccountCreated() {
        // SKIP
    }

    @Override
    public void onSuccessfulLogin(final String username, final String accessToken) {
        super.onSuccessfulLogin(username, accessToken);
        TrackerUtil.signInSuccess("facebook");
    }
}
