/*
 * Walks the email sign-up form field by field. An invalid input must show its matching error, and
 * the username check waits for the server's answer. The birthday is set through the date picker
 * dialog, and the submit button stays disabled until the terms box is clicked. Submitting creates
 * the user on the test server. The test reads that user back to compare its email, birthdate,
 * marketing flag and id, then logs out so later tests start signed out.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.cydanix.api.model.GeoIp;
import com.cydanix.library.R;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.login.WikiaAccountManager;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EmailSignUpTest extends LoginTestBase {

    @Test
    public void eachFieldIsCheckedAndTheUserIsCreated() throws Exception {
        // The app saves the stand-in's country at start; a user in Japan is shown both boxes.
        final CountryPreferences country = new CountryPreferences(mApp);
        // Waiting for the start-up country data first keeps that save from landing after the Japan
        // one below.
        await(() -> country.hasFreshData());
        country.saveGeoIp(new GeoIp("Japan", "jp", "as"));
        final LoginFragment form = startLogin(LoginActivity.getSignUpIntent(mApp));
        // Japan: marketing is offered unchecked, and the terms must be accepted.
        assertEquals(View.VISIBLE, form.marketingCheckbox.getVisibility());
        assertFalse(form.marketingCheckbox.isChecked());
        assertEquals(View.VISIBLE, form.termsCheckbox.getVisibility());

        type(form.emailInput, "gary.snail.example");
        assertEquals(mApp.getString(R.string.email_invalid), errorOf(form.emailInput));
        type(form.emailInput, "gary@snail.example");
        // A valid email clears the error to an empty string, not null.
        assertEquals("", errorOf(form.emailInput));

        type(form.usernameInput, "SpongeBob");
        // Username availability is checked asynchronously, so the error for a taken name appears
        // only after a wait.
        await(() -> !errorOf(form.usernameInput).isEmpty());
        assertEquals(mApp.getString(R.string.username_unavailable), errorOf(form.usernameInput));
        type(form.usernameInput, "GarySnail");
        await(() -> form.usernameInput.isInputCurrentlyValid());

        type(form.passwordInput, "GarySnail");
        // A password equal to the username is rejected at once.
        assertEquals(mApp.getString(R.string.password_equal_name), errorOf(form.passwordInput));
        type(form.passwordInput, "meow1234");

        // An ACTION_UP touch on the birthday field opens the picker. The picker is a framework
        // fragment, so it is found through getFragmentManager, not the support manager.
        form.birthdayInput.getEditText().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(100);
        DatePickerDialog picker = null;
        for (android.app.Fragment shown : form.getActivity().getFragmentManager().getFragments()) {
            if (shown instanceof DatePickerDialog) {
                picker = (DatePickerDialog) shown;
            }
        }
        // Calendar months start at zero, so Calendar.MAY is 4 and the saved birthdate reads
        // 1999-05-04.
        picker.onDayOfMonthSelected(1999, Calendar.MAY, 4);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle(100);
        assertFalse(form.largeButton.isEnabled());
        form.termsCheckbox.performClick();
        assertTrue(form.largeButton.isEnabled());

        // The click goes to the wrapper around the large button, not to the button itself.
        form.largeButtonWrapper.performClick();
        // The activity finishing is the sign that the user was created.
        await(() -> form.getActivity().isFinishing());
        JsonObject user = sServer.user("GarySnail");
        assertEquals("gary@snail.example", user.get("email").getAsString());
        assertEquals("1999-05-04", user.get("birthdate").getAsString());
        assertFalse(user.get("marketingAllowed").getAsBoolean());
        assertEquals(user.get("id").getAsString(), WikiaAccountManager.get(mApp).getAccount().getUserId());
        WikiaAccountManager.get(mApp).logOut();
    }
}
