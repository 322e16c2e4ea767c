/*
 * Sign-in screen on top of LoginFragment: it asks for username and password, shows no terms or
 * marketing options and sets the button, footer and title texts. The large button commits the
 * inputs and sends a login request on a background thread, handing the result to the account
 * interface's continuation on the UI thread. The footer link switches to the sign-up screen.
 */
package com.cydanix.library.ui;

import android.view.View;

import bolts.Task;

import com.cydanix.api.request.LoginRequest;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;

public class SignInFragment extends LoginFragment {

    private View.OnClickListener mSignUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchToScreen(LoginActivity.SCREEN_MODE_SIGN_UP);
            TrackerUtil.signUpEmail();
        }
    };

    private View.OnClickListener mSignInClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inputs are marked as entered only while the input view is showing, not during
            // loading.
            if (viewAnimator.getDisplayedChild() == VIEW_INPUTS) {
                usernameInput.onInputEntered();
                passwordInput.onInputEntered();
            }
            performSignInAction();
            TrackerUtil.signIn();
        }
    };

    @Override
    protected void setUpInputFields() {
        addInputs(false, true, true, false);
        // Gives the password field a send action in the keyboard.
        enableActionSendForPasswordField();
    }

    @Override
    protected boolean hasTermsOfUseText() {
        return false;
    }

    @Override
    protected boolean hasTermsCheckbox() {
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
        return mSignUpClick;
    }

    @Override
    protected View.OnClickListener getLargeButtonOnClickListener() {
        return mSignInClick;
    }

    @Override
    protected boolean hasMarketingCheckbox() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBarActivity.setTitle(R.string.welcome_back);
    }

    @Override
    protected void performSignInAction() {
        // Back is blocked and the large button disabled while the request runs, preventing a
        // duplicate submission.
        accountInterface.setBlockBackButton(true);
        viewAnimator.setDisplayedChild(VIEW_LOADING);
        enableLargeButton(false);
        String username = usernameInput.getInput();
        String password = passwordInput.getInput();
        // The continuation from accountInterface receives this fragment and the username, so the
        // result is handled on the UI thread against this screen.
        Task.call(new LoginRequest(username, password).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(accountInterface.getLoginFinishedTask(username, this), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onSuccessfulLogin(String username, String avatarUrl) {
        super.onSuccessfulLogin(username, avatarUrl);

        // Records a successful sign-in with the email method after the base handling.
        TrackerUtil.signInSuccess("email");
    }

}
