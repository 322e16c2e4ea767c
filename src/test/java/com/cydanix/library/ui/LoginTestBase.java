/*
 * Holds shared helpers for the sign-in tests. It keeps the application context, builds
 * LoginActivity from an intent and returns the fragment in its dialog container, and drives a
 * LoginInput by typing into it or reading its error line. clickLink taps a link that is embedded
 * in a TextView's text.
 */
package com.cydanix.library.ui;


import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cydanix.library.R;
import com.cydanix.library.view.LoginInput;
import com.cydanix.standin.StandInTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * Starts the stand-in server before the app is created, and drives the sign-in screens as a user would.
 */
public abstract class LoginTestBase extends StandInTestBase {

    /**
     * Set before each test from Robolectric's application. Subclasses use it for
     * WikiaAccountManager and for resources.
     */
    protected Context mApp;

    @Before
    public void setUpApp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    protected static LoginFragment startLogin(Intent intent) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The cast assumes the container holds a LoginFragment. Tests that need a particular
        // subclass check it themselves.
        return (LoginFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.dialog_fragment_root_container);
    }

    /** Types the text and waits past the validation pause. */
    protected static void type(LoginInput input, String text) {
        input.getEditText().setText(text);
        idle(1000);
    }

    protected static String errorOf(LoginInput input) {
        TextView error = input.findViewById(R.id.tv_signup_error_message);
        // Returns "" whenever the error line is hidden, so callers can compare against "" to mean
        // no error is shown.
        return error.getVisibility() == TextView.VISIBLE ? error.getText().toString() : "";
    }

    protected static void clickLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Only the first ClickableSpan is clicked. The view's text must be a Spanned with at least
        // one such span, or the cast or the index fails.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }
}
