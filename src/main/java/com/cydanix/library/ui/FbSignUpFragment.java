/*
 * Registers a new account through Facebook: the arguments carry the Facebook token and an email,
 * and the email prefills its field. The large button and the keyboard send action both submit the
 * form, which builds an FbUser with a fixed birthdate and the device language. The FbUser is
 * posted on the background executor, and the result goes to the account interface's login-finished
 * continuation on the UI thread. Success is tracked both as a Facebook registration and as a
 * general registration.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import bolts.Task;

import com.cydanix.api.model.FbUser;
import com.cydanix.api.request.FbPostUsersRequest;
import com.cydanix.api.util.StringUtils;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.validator.InputValidator;

import java.util.Locale;

public class FbSignUpFragment extends FbLoginFragment {

    private static final String KEY_EMAIL = "email";
    private static final String KEY_TOKEN = "token";

    /**
     * Sent as the birthdate in every FbUser this screen builds, since no birthday input is read.
     */
    private static final String DEFAULT_BIRTHDATE = "1970-01-01";

    private String mToken;
    private String mEmail;

    protected InputValidator.RejectMatchingInputProvider passwordRejectMatchingProvider = new InputValidator.RejectMatchingInputProvider() {
        @Override
        public String getMatchingInput() {
            return usernameInput.getInput().trim();
        }
    };

    /**
     * The token and email are stored in the arguments so that onCreate can read them back after
     * recreation.
     */
    public static FbSignUpFragment newInstance(final String token, final String email) {
        FbSignUpFragment fragment = new FbSignUpFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TOKEN, token);
        args.putString(KEY_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mToken = arguments.getString(KEY_TOKEN);
        mEmail = arguments.getString(KEY_EMAIL);
    }

    @Override
    public void onViewCreated(final View rootView, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Tints both checkboxes Facebook blue to match the button colour set in the base class.
        termsCheckbox.setCompatButtonTint(R.color.facebook_blue);
        marketingCheckbox.setCompatButtonTint(R.color.facebook_blue);
    }

    @Override
    protected void setUpInputFields() {
        addInputs(true, true, true, false);
        usernameInput.enableServerCheck();
        passwordInput.setRejectOnMatchingInputProvider(passwordRejectMatchingProvider);
        // The send action submits only while the large button is enabled, and performSignUpAction
        // disables it, so a second send during a request is ignored. Returning false leaves the
        // event to the default handling.
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
        passwordInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND && largeButton.isEnabled()) {
                    performSignUpAction();
                }
                return false;
            }
        });
        // Prefills the email only when a non-empty email was passed in.
        if (!StringUtils.isEmpty(mEmail)) {
            emailInput.getEditText().setText(mEmail);
        }
    }

    @Override
    protected int getSubtitleResId() {
        return R.string.facebook_register_copy;
    }

    @Override
    public void onResume() {
        super.onResume();
        mFbTitle.setText(R.string.register_with_facebook);
    }

    @Override
    protected boolean hasTermsCheckbox() {
        // The terms checkbox is shown only for the Japan country code, as on the email sign-up
        // screen.
        String countryCode = countryPreferences.getCountryCode();
        return Locale.JAPAN.getCountry().equalsIgnoreCase(countryCode);
    }

    @Override
    protected int getFooterQuestionTextId() {
        return R.string.already_have_account;
    }

    @Override
    protected int getFooterLinkTextId() {
        return R.string.connect_it;
    }

    @Override
    protected int getLargeButtonTextId() {
        return R.string.register;
    }

    @Override
    protected View.OnClickListener getFooterLinkOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToScreen(LoginActivity.SCREEN_MODE_FB_SIGN_IN);
            }
        };
    }

    @Override
    protected View.OnClickListener getLargeButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSignUpAction();
            }
        };
    }

    @Override
    protected boolean hasTermsOfUseText() {
        return true;
    }

    /**
     * The back button is blocked and the button disabled before the inputs are read, so repeated
     * taps or sends cannot start a second request.
     */
    final void performSignUpAction() {
        accountInterface.setBlockBackButton(true);

        TrackerUtil.registerFacebook();

        largeButton.setEnabled(false);
        viewAnimator.setDisplayedChild(VIEW_LOADING);

        final String email = emailInput.getInput();
        final String username = usernameInput.getInput();
        final String password = passwordInput.getInput();

        // The stored Facebook token and the marketing choice go into the same FbUser as the typed
        // email, username and password.
        FbUser fbUser = new FbUser(username, password, email, DEFAULT_BIRTHDATE, mToken, isMarketingChecked());
        fbUser.setLangCode(Locale.getDefault().getLanguage());
        Task.call(new FbPostUsersRequest(fbUser).callable(), Task.BACKGROUND_EXECUTOR)
            .continueWith(accountInterface.getLoginFinishedTask(username, this), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onSuccessfulLogin(final String username, final String accessToken) {
        super.onSuccessfulLogin(username, accessToken);

        TrackerUtil.registerFacebookSuccess();
        //Facebook join - it should be tracked as registration
        TrackerUtil.registrationSuccess("facebook");
    }
}
