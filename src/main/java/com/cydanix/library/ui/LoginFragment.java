/*
 * Provides the shared base for the account login and sign-up screens, shown either full-screen or
 * as a dialog, with subclasses supplying the labels, inputs, checkboxes and click actions through
 * abstract hooks. The host activity must also be an AppCompatActivity, a ScreenModeSwitcher and an
 * AccountInterface, and onAttach casts it to each of these. onViewCreated binds the views and runs
 * the setup steps in a fixed order. Each LoginInput and the terms checkbox report to
 * validityUpdated, which enables the large button only while the form is valid. The button, the
 * footer link and the terms-of-use link share one click debounce through lastButtonClickTime.
 * Results arrive through onSuccessfulLogin and onFailure, which switch the ViewAnimator child and
 * then report to the AccountInterface.
 */
package com.cydanix.library.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.cydanix.api.model.GeoIp;
import com.cydanix.api.model.LoginError;
import com.cydanix.commons.utils.IntentUtils;
import com.cydanix.commons.utils.NoSelectionLinkMovement;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.commons.utils.TextLinkMovement;
import com.cydanix.commons.view.WikiaCheckBox;
import com.cydanix.library.R;
import com.cydanix.library.account.AccountInterface;
import com.cydanix.library.account.AuthenticatorActivity;
import com.cydanix.library.account.ErrorCodes;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.library.util.GeoHelper;
import com.cydanix.library.view.HeightReportingScrollView;
import com.cydanix.library.view.LoginInput;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Subclasses fill in the abstract hooks, and onAttach throws ClassCastException if the host
 * activity lacks any of the three required types.
 */
public abstract class LoginFragment extends DialogFragment implements TextLinkMovement.OnTextClickedCallback,
        AuthenticatorActivity.UiCallback, LoginInput.InputValidityListener {

    /**
     * Delay in milliseconds between showing the success child and calling loginSucceeded, so the
     * success view stays on screen briefly.
     */
    private static final int SUCCESS_PAUSE_MS = 200;
    /**
     * Window in milliseconds after an accepted click during which further clicks on the large
     * button, the footer link and the terms links are ignored.
     */
    private static final long BUTTONS_CLICK_BLOCKING_TIME = 1000;

    protected static final String TOS_URL = "http://www.portal.example/Terms_of_Use";
    protected static final String JP_TOS_URL = "http://ja.portal.example/Terms_of_Use";
    protected static final String JP_PP_URL = "http://ja.portal.example/Privacy_Policy";

    private Drawable navUpIcon;
    /**
     * Holds the host activity, set in onAttach and reset to null in onDetach.
     */
    protected ScreenModeSwitcher screenModeSwitcher;

    protected abstract int getLargeButtonTextId();

    protected abstract View.OnClickListener getLargeButtonOnClickListener();

    @StringRes
    protected abstract int getFooterQuestionTextId();

    @StringRes
    protected abstract int getFooterLinkTextId();

    protected abstract View.OnClickListener getFooterLinkOnClickListener();

    /**
     * When true, the terms checkbox is shown and must be checked for areAllFieldsValid to pass,
     * and getTermsOfUseText returns null.
     */
    protected abstract boolean hasTermsCheckbox();

    protected abstract boolean hasTermsOfUseText();

    /**
     * Runs from onViewCreated after both checkboxes are set up and before the large button;
     * loginInputs stays empty unless the override calls addInputs.
     */
    protected abstract void setUpInputFields();

    /**
     * Called through AuthenticatorActivity.UiCallback once the account call succeeds.
     */
    @Override
    public void onSuccessfulLogin(String username, String email) {
        showSuccessIconAndFinish(username, email);
    }

    /**
     * Called through AuthenticatorActivity.UiCallback with the server's errors; the list may carry
     * several errors for one field.
     */
    @Override
    public void onFailure(List<LoginError> errors) {
        showFailedLoginErrors(errors);
    }

    /**
     * Child indices passed to viewAnimator.setDisplayedChild, so they must match the child order
     * in the fragment_login layout.
     */
    protected static final int VIEW_INPUTS = 0;
    protected static final int VIEW_LOADING = 1;
    protected static final int VIEW_SUCCESS = 2;
    /**
     * Set in onCreateDialog, which DialogFragment runs before the view is created, so
     * setUpScrollView and the height listener already see it; it stays false when the fragment is
     * embedded full-screen.
     */
    boolean isDialogMode;

    protected AccountInterface accountInterface;
    protected AppCompatActivity actionBarActivity;
    private ActionBar actionBar;
    protected ViewAnimator viewAnimator;
    protected LinearLayout inputContainer;
    protected TextView largeButton;
    protected View largeButtonWrapper;
    private TextView termsOfUse;
    protected TextView footerTextView;
    protected HeightReportingScrollView scrollView;
    LinearLayout loginFooter;
    protected WikiaCheckBox termsCheckbox;
    protected TextView termsCheckboxTv;
    protected Handler handler;
    protected Toolbar toolbar;
    View footerSpacer;
    /**
     * When non-null at onResume, its saved input state is applied once and the field is then
     * cleared.
     */
    protected Bundle bundle;
    /**
     * Starts true; switchToScreen clears it so that a later dismissal does not report
     * loginCanceled.
     */
    private boolean failOnDismissal = true;
    protected CountryPreferences countryPreferences;

    /**
     * Filled by createLoginInput in creation order and used for validity checks and for saving and
     * restoring state.
     */
    private List<LoginInput> loginInputs = new ArrayList<>();
    protected LoginInput emailInput;
    protected LoginInput usernameInput;
    protected LoginInput passwordInput;
    protected LoginInput birthdayInput;
    /**
     * Starts at 0, so the first click is never blocked, because currentTimeMillis minus 0 is far
     * above the window.
     */
    long lastButtonClickTime;

    protected WikiaCheckBox marketingCheckbox;
    protected TextView marketingCheckboxTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        actionBarActivity = (AppCompatActivity) activity;
        screenModeSwitcher = (ScreenModeSwitcher) activity;
        accountInterface = (AccountInterface) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the activity references so the fragment does not hold the activity after
        // detaching; code that runs later sees null.
        actionBarActivity = null;
        screenModeSwitcher = null;
        accountInterface = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before setUpMarketingCheckbox, because hasMarketingCheckbox reads the GeoIp
        // from it.
        countryPreferences = new CountryPreferences(getActivity());

        viewAnimator = (ViewAnimator) view.findViewById(R.id.login_view_animator);
        inputContainer = (LinearLayout) view.findViewById(R.id.inputs_container);
        termsOfUse = (TextView) view.findViewById(R.id.tv_terms_of_use);
        largeButton = (TextView) view.findViewById(R.id.button_text);
        largeButtonWrapper = view.findViewById(R.id.button_wrapper);
        loginFooter = (LinearLayout) view.findViewById(R.id.login_footer);
        footerTextView = (TextView) view.findViewById(R.id.login_footer_text);
        toolbar = (Toolbar) view.findViewById(R.id.login_toolbar);
        scrollView = (HeightReportingScrollView) view.findViewById(R.id.login_scrollview);
        footerSpacer = view.findViewById(R.id.footer_spacer);
        marketingCheckbox = (WikiaCheckBox) view.findViewById(R.id.marketing_checkbox);
        marketingCheckboxTv = (TextView) view.findViewById(R.id.marketing_checkbox_label);
        termsCheckbox = (WikiaCheckBox) view.findViewById(R.id.terms_checkbox);
        termsCheckboxTv = (TextView) view.findViewById(R.id.terms_checkbox_label);

        // The large button is set up after the inputs and starts disabled; validityUpdated enables
        // it later.
        setUpMarketingCheckbox();
        setUpTermsCheckbox();
        setUpInputFields();
        setUpLargeButton();
        setUpFooter();
        setUpActionBar();
        setUpScrollView();

        // Created last on the main thread's looper; the success delay posts to it and onDestroy
        // clears it.
        handler = new Handler();
    }

    /**
     * When the checkbox is hidden, marketing consent counts as given.
     */
    protected boolean isMarketingChecked() {
        return hasMarketingCheckbox() ? marketingCheckbox.isChecked() : true;
    }

    protected boolean hasMarketingCheckbox() {
        GeoIp geoIp = countryPreferences.getGeoIp();
        // True when GeoHelper places the stored GeoIp in Europe, Japan or Canada.
        return GeoHelper.isEurope(geoIp) || GeoHelper.isJapan(geoIp)|| GeoHelper.isCanada(geoIp);
    }

    private void setUpMarketingCheckbox() {
        GeoIp geoIp = countryPreferences.getGeoIp();
        int visibility = hasMarketingCheckbox() ? View.VISIBLE : View.GONE;
        marketingCheckbox.setVisibility(visibility);
        marketingCheckboxTv.setVisibility(visibility);

        // Japan and Canada start unchecked, while Europe starts checked; the box is also set
        // checked when hidden, though isMarketingChecked ignores it then.
        if (GeoHelper.isJapan(geoIp) || GeoHelper.isCanada(geoIp)) {
            marketingCheckbox.setChecked(false);
        } else {
            marketingCheckbox.setChecked(true);
        }
    }

    /**
     * Re-runs the validity check on every toggle of the terms checkbox, so the large button
     * follows its state.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            validityUpdated();
        }
    };

    private void setUpTermsCheckbox() {
        termsCheckbox.setVisibility(hasTermsCheckbox() ? View.VISIBLE : View.GONE);
        termsCheckbox.setOnCheckedChangeListener(onCheckedChangeListener);

        termsCheckboxTv.setVisibility(hasTermsCheckbox() ? View.VISIBLE : View.GONE);
        termsCheckboxTv.setText(getTermsCheckboxText());
        // Passes this fragment as the callback, whose onLinkClicked opens a web view and whose
        // onTextClicked toggles the checkbox.
        termsCheckboxTv.setMovementMethod(new TextLinkMovement(this));
    }

    /**
     * Builds the agreement label and finds each part by its first indexOf match. The link and
     * color spans cover exactly the terms and privacy words. The required span reaches one
     * character past each side of the word: if the word starts at 40 and has length 8, the span
     * covers 39 to 49.
     */
    private SpannableString getTermsCheckboxText() {
        String termsOfUse = getString(R.string.terms_of_use);
        String privacyPolicy = getString(R.string.privacy_policy);
        String required = getString(R.string.required);

        String text = getString(R.string.i_agree_format, termsOfUse, privacyPolicy, required);
        SpannableString spannable = new SpannableString(text);

        int termsStart = text.indexOf(termsOfUse);
        int termsLength = termsOfUse.length();
        spannable.setSpan(new URLSpan(JP_TOS_URL), termsStart, termsStart + termsLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getLinkColor()), termsStart, termsStart + termsLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int privacyPolicyStart = text.indexOf(privacyPolicy);
        int privacyPolicyLength = privacyPolicy.length();
        spannable.setSpan(new URLSpan(JP_PP_URL), privacyPolicyStart, privacyPolicyStart + privacyPolicyLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getLinkColor()), privacyPolicyStart, privacyPolicyStart + privacyPolicyLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int requiredStart = text.indexOf(required);
        int requiredLength = required.length();
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.required_text)), requiredStart - 1, requiredStart + requiredLength + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * Opens the tapped link URL in the web view activity.
     */
    @Override
    public void onLinkClicked(String url) {
        IntentUtils.startWebViewActivity(getActivity(), url, false);
    }

    @Override
    public void onTextClicked() {
        termsCheckbox.toggle();
    }

    /**
     * Runs only when the fragment is shown as a dialog. The dialog is made non-cancelable, so the
     * back key and outside taps do not dismiss it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        isDialogMode = true;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, so this has to
        // happen here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onResume() {
        // Restores any pending bundle first, then rebuilds the terms-of-use text on every resume.
        super.onResume();
        if (bundle != null) {
            handleSavedInstanceState(bundle);
            bundle = null;
        }
        setUpTermsOfUseStatement();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports a cancel only while the fragment is still added, not being removed, and not in
        // the middle of a screen switch.
        if (isAdded() && !isRemoving() && failOnDismissal) {
            accountInterface.loginCanceled();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each input writes its own state into the same outState, and handleSavedInstanceState
        // reads it back the same way.
        for (LoginInput input : loginInputs) {
            input.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending success runnable so loginSucceeded is not called after destruction.
        handler.removeCallbacksAndMessages(null);
        scrollView.removeOnHeightChangedListener(onHeightChangedListener);
    }

    /**
     * Rebuilds the inputs from scratch. Each new input goes in at index 0 of the container, so the
     * screen order is the reverse of creation: email, username, password, birthday. Each input's
     * next focus is the one created just before it, the field below it on screen. With all four
     * flags, email goes to username, username to password, password to birthday, and birthday to
     * null. Without a username field, email goes to password.
     */
    protected void addInputs(boolean hasEmail, boolean hasUsername, boolean hasPassword, boolean hasBirthday) {
        inputContainer.removeAllViews();
        loginInputs.clear();

        View nextFocused = null;
        LayoutInflater inflater = LayoutInflater.from(actionBarActivity);

        if (hasBirthday){
            birthdayInput = createLoginInput(inflater, LoginInput.InputFieldType.BIRTHDAY, nextFocused);
            // Gets the activity's platform FragmentManager, not the support one this fragment
            // belongs to.
            birthdayInput.setFragmentManager(getActivity().getFragmentManager());
            nextFocused = birthdayInput.getEditText();
        }

        if (hasPassword) {
            passwordInput = createLoginInput(inflater, LoginInput.InputFieldType.PASSWORD, nextFocused);
            nextFocused = passwordInput.getEditText();
        }

        if (hasUsername) {
            usernameInput = createLoginInput(inflater, LoginInput.InputFieldType.USERNAME, nextFocused);
            nextFocused = usernameInput.getEditText();
        }

        if (hasEmail) {
            emailInput = createLoginInput(inflater, LoginInput.InputFieldType.EMAIL, nextFocused);
        }
    }

    private void setUpActionBar() {
        // Installs the layout's toolbar as the support action bar, with the up arrow enabled and
        // tinted in the title color.
        actionBarActivity.setSupportActionBar(toolbar);
        actionBar = actionBarActivity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        navUpIcon = getResources().getDrawable(R.drawable.ic_menu_back);
        StyleUtils.setColorMask(getActivity(), navUpIcon, R.color.actionbar_title);
        toolbar.setNavigationIcon(navUpIcon);
    }

    private void setUpLargeButton() {
        largeButton.setText(getLargeButtonTextId());
        // Style 0 is Typeface.NORMAL, so the bold default face is kept without extra styling.
        largeButton.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, 0));
        enableLargeButton(false);
    }

    /**
     * The enabled state and the wrapper's click listener change together, so a disabled button's
     * wrapper ignores clicks.
     */
    protected void enableLargeButton(boolean enable) {
        largeButton.setEnabled(enable);
        largeButtonWrapper.setOnClickListener(enable ? wrapperForLargeClickListener : null);
    }

    /**
     * Debounced click. A click at time 5000 is accepted and recorded, a click at 5600 is dropped
     * because 600 is below 1000, and a click at 6100 is accepted.
     */
    private View.OnClickListener wrapperForLargeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!shouldBlockClickAction()) {
                lastButtonClickTime = System.currentTimeMillis();
                getLargeButtonOnClickListener().onClick(v);
            }
        }
    };

    /**
     * Clears the dismissal flag before asking the host to switch, so any dismissal that follows is
     * not reported as a cancel.
     */
    protected void switchToScreen(int mode) {
        failOnDismissal = false;
        screenModeSwitcher.switchScreenMode(mode);
    }

    private void setUpTermsOfUseStatement() {
        // Text and movement are set only when the flag is on, and visibility follows the same
        // flag.
        if (hasTermsOfUseText()) {
            termsOfUse.setText(getTermsOfUseText());
            termsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        }
        termsOfUse.setVisibility(hasTermsOfUseText() ? View.VISIBLE : View.GONE);
    }

    /**
     * Joins the question and the upper-cased link with three spaces, and makes only the link part
     * clickable. With "Have an account?" and "Sign in", the text is "Have an account?   SIGN IN"
     * and the span covers 19 to 26. toUpperCase uses the default locale.
     */
    private void setUpFooter() {
        String footerQuestion = getString(getFooterQuestionTextId());
        String footerLink = getString(getFooterLinkTextId()).toUpperCase();
        String text = String.format("%s   %s", footerQuestion, footerLink);
        SpannableString ss = new SpannableString(text);
        int indexStartLink = text.indexOf(footerLink);
        int indexEndLink = indexStartLink + footerLink.length();

        ClickableSpan cs = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                View.OnClickListener footerLinkOnClickListener = getFooterLinkOnClickListener();
                // A null listener from the subclass makes the link do nothing, and a blocked click
                // does not refresh the timestamp.
                if(!shouldBlockClickAction() && footerLinkOnClickListener != null) {
                    lastButtonClickTime = System.currentTimeMillis();
                    footerLinkOnClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the link color on the modal background color, without an
                // underline.
                ds.bgColor = getResources().getColor(R.color.modal_background);
                ds.setUnderlineText(false);
                ds.setColor(getLinkColor());
            }
        };
        ss.setSpan(cs, indexStartLink, indexEndLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        footerTextView.setText(ss);
        footerTextView.setMovementMethod(NoSelectionLinkMovement.getInstance());
    }

    /**
     * True while less than BUTTONS_CLICK_BLOCKING_TIME has passed since the last accepted click
     * from any debounced control.
     */
    final boolean shouldBlockClickAction() {
        return (System.currentTimeMillis() - lastButtonClickTime) < BUTTONS_CLICK_BLOCKING_TIME;
    }

    private HeightReportingScrollView.OnHeightChangedListener onHeightChangedListener = new HeightReportingScrollView.OnHeightChangedListener() {
        @Override
        public void onHeightChanged(int currentHeight, int previousHeight) {
            // In full-screen mode a shrinking scroll view is taken as the keyboard opening and
            // hides the footer, and growth shows it again; dialog mode never changes the footer.
            if (!isDialogMode) {
                if (currentHeight < previousHeight) {
                    // keyboard shown
                    loginFooter.setVisibility(View.GONE);
                } else {
                    // keyboard hidden
                    loginFooter.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void setUpScrollView() {
        scrollView.addOnHeightChangedListener(onHeightChangedListener);

        // no footer spacer in dialog mode
        if (isDialogMode) {
            footerSpacer.setVisibility(View.GONE);
        }
    }

    @Override
    public void validityUpdated() {
        // Called by each LoginInput through InputValidityListener and by the terms checkbox
        // listener.
        enableLargeButton(areAllFieldsValid());
    }

    /**
     * Fails on the first invalid input. With no inputs, only the terms checkbox, when shown,
     * decides the result.
     */
    protected boolean areAllFieldsValid() {
        for (LoginInput input : loginInputs) {
            if (!input.isInputCurrentlyValid()) {
                return false;
            }
        }

        return hasTermsCheckbox() ? termsCheckbox.isChecked() : true;
    }

    /**
     * Needs passwordInput, so addInputs must have created a password field first.
     */
    protected void enableActionSendForPasswordField() {
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action is consumed even when the form is invalid, but sign-in only runs
                // when the fields are valid and the button is enabled.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    if (LoginFragment.this.areAllFieldsValid() && largeButton.isEnabled()) {
                        performSignInAction();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    protected void performSignInAction() {
        // to be overriden in sub-classes where sign in action makes sense
    }

    /**
     * Inflates against the container for its layout params without attaching, then inserts the
     * input at the top and subscribes this fragment to its validity.
     */
    private LoginInput createLoginInput(LayoutInflater inflater, LoginInput.InputFieldType inputFieldType, View nextFocused) {
        LoginInput input = (LoginInput) inflater.inflate(R.layout.login_input, inputContainer, false);
        input.setInputFieldType(inputFieldType);
        input.setNextFocused(nextFocused);
        inputContainer.addView(input, 0);
        loginInputs.add(input);
        input.setInputValidityListener(this);
        return input;
    }

    /**
     * Returns to the input view and marks field errors. An invalid Facebook token finishes the
     * activity with a toast instead of a dialog. Otherwise the combined error description picks a
     * dialog message, and the button is re-enabled.
     */
    private void showFailedLoginErrors(List<LoginError> errors) {

        viewAnimator.setDisplayedChild(VIEW_INPUTS);
        parseFieldErrors(errors);

        for(LoginError error : errors) {
            if (ErrorCodes.isFbInvalidTokenError(error)) {
                getActivity().finish();
                Toast.makeText(getActivity(), R.string.facebook_error, Toast.LENGTH_LONG).show();
                return;
            }
        }

        String errorDescription = ErrorCodes.getErrorDescription(errors);

        int messageId = ErrorCodes.getLocalizedErrorId(errorDescription);

        // An id of 0 means the description has no localized message.
        if (messageId == 0) {
            //display generic message
            messageId = R.string.unexpected_server_error;
        }

        accountInterface.showErrorDialog(messageId);
        // Re-enabled even if a field is now marked invalid, so the user can retry at once.
        enableLargeButton(true);
    }

    private void showSuccessIconAndFinish(String username, String email) {
        viewAnimator.setDisplayedChild(VIEW_SUCCESS);
        // The success child stays visible for SUCCESS_PAUSE_MS before the host is told.
        handler.postDelayed(getSuccessPauseRunnable(username, email), SUCCESS_PAUSE_MS);
    }

    /**
     * Only the email, username and password fields are matched by name; the birthday field gets no
     * field error here.
     */
    private void parseFieldErrors(List<LoginError> errorList) {
        setErrorMessage(emailInput, "email", errorList);
        setErrorMessage(usernameInput, "username", errorList);
        setErrorMessage(passwordInput, "password", errorList);
    }

    private void setErrorMessage(LoginInput input, String fieldName, List<LoginError> errorList) {
        int messageId = getErrorResId(errorList, fieldName);
        // Leaves the input unchanged when no error for this field maps to a message.
        if (messageId != 0) {
            input.setImmediateErrorMessage(messageId);
            input.showErrorMessage();
        }
    }

    // get last error description for given input fieldName
    private int getErrorResId(List<LoginError> errorList, String fieldName) {
        // Walks backward so the last matching error wins: for [email A, email B], B's message is
        // returned. It stops at the first match from the end even if that maps to 0, and earlier
        // errors for the same field are not tried.
        ListIterator it = errorList.listIterator(errorList.size());
        while (it.hasPrevious()) {
            LoginError error = (LoginError) it.previous();
            if (error.getField().equals(fieldName)) {
                String errorDescription = error.getDescription();
                return ErrorCodes.getLocalizedErrorId(errorDescription);
            }
        }
        return 0;
    }

    /**
     * accountInterface is read when the runnable runs, not when it is created.
     */
    private Runnable getSuccessPauseRunnable(final String username, final String email) {
        return new Runnable() {
            @Override
            public void run() {
                accountInterface.loginSucceeded(username, email);
            }
        };
    }

    /**
     * Applies the saved bundle to each current input, so the inputs must already exist, which
     * holds after onViewCreated.
     */
    private void handleSavedInstanceState(Bundle savedInstanceState){
        for (LoginInput input : loginInputs) {
            input.restoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Builds a link span that shares the click debounce and opens the given URI in the web view
     * activity, drawn in the action bar color without an underline.
     */
    protected ClickableSpan getClickableSpan(final Context context, final String uri) {
        return new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if(!shouldBlockClickAction()) {
                    lastButtonClickTime = System.currentTimeMillis();
                    IntentUtils.startWebViewActivity(context, uri, false);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (ds != null) {
                    ds.setColor(getResources().getColor(R.color.actionbar_background));
                    ds.setUnderlineText(false);
                }
            }
        };
    }

    /**
     * Returns null when the terms checkbox is used. Otherwise it fills the agreement format with
     * the terms phrase in the default locale and makes only that phrase a debounced link to
     * TOS_URL.
     */
    protected SpannableString getTermsOfUseText() {
        if(hasTermsCheckbox()) {
            return null;
        }
        
        String format = getString(R.string.you_agree_to);
        String termsOfUse = getString(R.string.terms_of_use);
        final String termsOfUseText = String.format(Locale.getDefault(), format, termsOfUse);

        final int termsOfUseStartIndex = StringUtils.safeIndexOf(termsOfUseText, termsOfUse);
        final int termsOfUseEndIndex = termsOfUseStartIndex + termsOfUse.length();

        SpannableString termsOfServiceText = new SpannableString(termsOfUseText);
        termsOfServiceText.setSpan(getClickableSpan(getActivity(), TOS_URL), termsOfUseStartIndex, termsOfUseEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return termsOfServiceText;
    }

    /**
     * Shared color for the terms checkbox links and the footer link.
     */
    @ColorInt
    protected int getLinkColor() {
        return getResources().getColor(R.color.actionbar_background);
    }

    /**
     * The host activity, which shows the screen of the given LoginActivity screen mode.
     */
    public interface ScreenModeSwitcher {
        /**
         * Receives one of the LoginActivity screen-mode values; switchToScreen calls it after
         * clearing failOnDismissal.
         */
        void switchScreenMode(int newScreenMode);
    }
}
