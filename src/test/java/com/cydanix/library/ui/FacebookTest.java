/*
 * Tests Facebook sign-in through ConnectActivity under Robolectric. connectWithFacebook clicks the
 * Facebook button, captures the activity started for result, and answers it with a login result
 * built by FacebookSignIn.signIn from a given token and Facebook user id. The three tests then
 * follow what ConnectActivity does with that answer: it finishes with RESULT_OK for a known id, or
 * it starts LoginActivity, where the user either registers or links an existing account. Each test
 * ends with logOut, so no account carries into the next test.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cydanix.library.R;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.standin.FacebookSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends LoginTestBase {

    /** The Facebook SDK asks Google's advertising-id service, which this device lacks. */
    @Before
    public void noAdvertisingIdService() {
        // bindService with an intent carrying this action returns false under Robolectric, so the
        // SDK's bind attempt is refused as on a device without the service.
        shadowOf((Application) mApp).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void aKnownFacebookUserIsSignedIn() throws Exception {
        final ConnectActivity connect = connectWithFacebook("fb-token-patrick", "10003");
        // ConnectActivity finishes by itself once it has handled the Facebook result, so its
        // finishing marks the end of sign-in.
        await(() -> connect.isFinishing());
        WikiaAccount account = WikiaAccountManager.get(mApp).getAccount();
        // The signed-in account must carry the user id the server holds for this Facebook id.
        assertEquals("3003", account.getUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        WikiaAccountManager.get(mApp).logOut();
    }

    @Test
    public void anUnknownFacebookUserRegisters() throws Exception {
        // facebookSignUp has already checked that the screen mode is Facebook sign-up. startLogin
        // builds LoginActivity from that intent and returns its form fragment.
        final LoginFragment form = startLogin(facebookSignUp("fb-token-gary", "10009"));
        type(form.emailInput, "gary@snail.example");
        type(form.usernameInput, "GarySnail");
        // The password is typed and the form sent only after the username field reports its input
        // valid.
        await(() -> form.usernameInput.isInputCurrentlyValid());
        type(form.passwordInput, "meow1234");
        form.largeButtonWrapper.performClick();
        await(() -> form.getActivity().isFinishing());
        // The server record created for the new username must hold the Facebook token, which shows
        // that sign-up linked the two.
        assertEquals("fb-token-gary", sServer.user("GarySnail").get("fbToken").getAsString());
        // The account now signed in must be the user the server just created, compared by id.
        assertEquals(sServer.user("GarySnail").get("id").getAsString(),
                WikiaAccountManager.get(mApp).getAccount().getUserId());
        WikiaAccountManager.get(mApp).logOut();
    }

    @Test
    public void linkSignsInAsTheExistingUserAndAWrongPasswordSignsInNobody() throws Exception {
        final ConnectActivity connect = connectWithFacebook("fb-token-sandy", "10001");
        // An unknown Facebook id makes ConnectActivity start sign-up for result. Robolectric only
        // records that start, so the test takes the intent and builds LoginActivity from it
        // itself.
        await(() -> shadowOf(connect).peekNextStartedActivityForResult() != null);
        Intent signUp = shadowOf(connect).getNextStartedActivityForResult().intent;
        LoginFragment signUpForm = startLogin(signUp);
        final LoginActivity login = (LoginActivity) signUpForm.getActivity();
        // The footer's first clickable span swaps the sign-up form for the linking form in the
        // same container.
        clickLink(signUpForm.footerTextView);
        idle(100);
        final LoginFragment link = (LoginFragment) login.getSupportFragmentManager()
                .findFragmentById(R.id.dialog_fragment_root_container);
        // The linking form is an FbSignInFragment, which is also a LoginFragment, so the shared
        // input fields and button can be used.
        assertTrue(link instanceof FbSignInFragment);
        type(link.usernameInput, "SandyCheeks");
        type(link.passwordInput, "wrong1234");
        link.largeButtonWrapper.performClick();
        // A wrong password brings up an alert dialog and leaves nobody signed in.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(WikiaAccountManager.get(mApp).isLoggedIn());

        type(link.passwordInput, "karate1234");
        // The button takes one tap a second.
        Thread.sleep(1000);
        link.largeButtonWrapper.performClick();
        await(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("fb-token-sandy", sServer.user("SandyCheeks").get("fbToken").getAsString());
        // Robolectric passes no results between activities, so LoginActivity's result is handed to
        // ConnectActivity with the original request intent.
        shadowOf(connect).receiveResult(signUp, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(connect.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        // The test ends signed in as the existing account that the Facebook token was linked to,
        // not as a new one.
        assertEquals("3001", WikiaAccountManager.get(mApp).getAccount().getUserId());
        WikiaAccountManager.get(mApp).logOut();
    }

    /** Taps Connect with Facebook and answers the SDK's login as Facebook would. */
    private ConnectActivity connectWithFacebook(String fbToken, String fbUserId) {
        // setup() takes the activity through create, start and resume, so its views can be
        // clicked.
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        connect.findViewById(R.id.connect_facebook).performClick();
        // The SDK's login screen is only recorded as started for result. The test takes the
        // request and answers it below as Facebook would.
        ShadowActivity.IntentForResult facebook = shadowOf(connect).getNextStartedActivityForResult();
        shadowOf(connect).receiveResult(facebook.intent, Activity.RESULT_OK,
                FacebookSignIn.signIn(facebook.intent, fbToken, fbUserId));
        return connect;
    }

    private Intent facebookSignUp(String fbToken, String fbUserId) throws Exception {
        final ConnectActivity connect = connectWithFacebook(fbToken, fbUserId);
        // ConnectActivity starts sign-up only after it has handled the Facebook result, so the
        // test waits for that start.
        await(() -> shadowOf(connect).peekNextStartedActivityForResult() != null);
        Intent signUp = shadowOf(connect).getNextStartedActivityForResult().intent;
        // The -1 default makes a missing screen-mode extra fail the assertion.
        assertEquals(LoginActivity.SCREEN_MODE_FB_SIGN_UP, signUp.getIntExtra(LoginActivity.KEY_SCREEN_MODE, -1));
        return signUp;
    }
}
