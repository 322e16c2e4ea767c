/*
 * Email registration screen built on LoginFragment: it tells the base class which inputs, texts
 * and buttons to show, and the register button submits the form. Submitting blocks the back
 * button, shows the loading child, sends a RegistrationRequest on the background executor, and
 * passes the result to the account interface's login-finished continuation on the UI thread. A
 * successful result is also tracked as an email registration.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import bolts.Task;

import com.cydanix.api.request.RegistrationRequest;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.Utils;
import com.cydanix.library.validator.InputValidator;

import java.util.Locale;

public class EmailSignUpFragment extends LoginFragment {

    private View.OnClickListener registerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            register();
        }
    };

    private View.OnClickListener signInClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchToScreen(LoginActivity.SCREEN_MODE_SIGN_IN);
        }
    };

    /**
     * Gives the password validator the trimmed username, so a password equal to the username can
     * be rejected.
     */
    private InputValidator.RejectMatchingInputProvider passwordRejectMatchingProvider = new InputValidator.RejectMatchingInputProvider() {
        @Override
        public String getMatchingInput() {
            return usernameInput.getInput().trim();
        }
    };

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation the inherited bundle field is set to the saved state.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBarActivity.setTitle(R.string.register_with_email);
    }

    @Override
    protected boolean hasTermsOfUseText() {
        return true;
    }

    @Override
    protected boolean hasTermsCheckbox() {
        // The terms checkbox is shown only when the stored country code matches Japan's "JP",
        // ignoring case. A null code gives false.
        String countryCode = countryPreferences.getCountryCode();
        return Locale.JAPAN.getCountry().equalsIgnoreCase(countryCode);
    }

    @Override
    protected void setUpInputFields() {
        addInputs(true, true, true, true);
        usernameInput.enableServerCheck();
        passwordInput.setRejectOnMatchingInputProvider(passwordRejectMatchingProvider);
    }

    @Override
    protected int getLargeButtonTextId() {
        return R.string.register;
    }

    @Override
    protected int getFooterQuestionTextId() {
        return R.string.already_have_account;
    }

    @Override
    protected int getFooterLinkTextId() {
        return R.string.sign_in;
    }

    @Override
    protected View.OnClickListener getFooterLinkOnClickListener() {
        return signInClick;
    }

    @Override
    protected View.OnClickListener getLargeButtonOnClickListener() {
        return registerClick;
    }

    /**
     * A username with leading or trailing spaces is never sent; validation runs instead and shows
     * the error on the field.
     */
    final void register() {
        String username = usernameInput.getInput();

        if (isInvalidUserName(username)) {
            usernameInput.performValidation();
        } else {
            String email = emailInput.getInput();
            String password = passwordInput.getInput();
            String dob = Utils.getRegistrationFormattedDateFrom(birthdayInput.getCalendar());

            accountInterface.setBlockBackButton(true);
            viewAnimator.setDisplayedChild(VIEW_LOADING);

            // The language sent is the device's default locale language, for example "en".
            Task.call(new RegistrationRequest(email, username, password, dob, isMarketingChecked(), Locale.getDefault().getLanguage()).callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(accountInterface.getLoginFinishedTask(username, this), Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * True when trimming changes the length, e.g. " bob" is 4 characters but 3 after trimming. An
     * empty name passes this check.
     */
    private boolean isInvalidUserName(String username) {
        return username.length() != username.trim().length();
    }

    @Override
    public void onSuccessfulLogin(final String username, final String accessToken) {
        super.onSuccessfulLogin(username, accessToken);
        TrackerUtil.registrationSuccess("email");
    }
}
