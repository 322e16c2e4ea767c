/*
 * Tests sign-in with a username and password, reached three ways: from ConnectActivity's sign-in
 * link, directly through LoginActivity.getSignInIntent, and through the system's add-account
 * request to WikiaAuthenticatorService. It checks the account and profile that sign-in leaves, and
 * the login bundle returned to the caller. It also checks the dialog messages for a wrong
 * password, an unknown user and repeated failures, and that logOut clears the user id from a
 * registered tracker and the Parse installation. Robolectric only records started activities, so
 * results are passed back by hand with receiveResult.
 */
package com.cydanix.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cydanix.library.R;
import com.cydanix.library.account.AuthenticatorActivity;
import com.cydanix.library.account.WikiaAuthenticatorService;
import com.cydanix.login.AccountHelper;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;
import com.cydanix.login.helper.ProfileHelper;
import com.cydanix.tracker.DummyTracker;
import com.cydanix.tracker.EventTracker;
import com.parse.ParseInstallation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends LoginTestBase {

    @Test
    public void signingInCreatesTheAccountLoadsTheProfileAndReturnsTheLoginResult() throws Exception {
        Bundle loginBundle = new Bundle();
        // A marker placed in the login intent's bundle, checked at the end to come back unchanged
        // through both activities.
        loginBundle.putString("then", "reply");
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class,
                WikiaLoginIntent.getLoginIntent(mApp, loginBundle)).setup().get();
        // The sign-in entry is a link inside a TextView's text, so clickLink taps its span.
        clickLink((TextView) connect.findViewById(R.id.sign_in));
        ShadowActivity.IntentForResult started = shadowOf(connect).getNextStartedActivityForResult();

        LoginFragment form = startLogin(started.intent);
        type(form.usernameInput, "SpongeBob");
        type(form.passwordInput, "jellyfish1");
        form.largeButtonWrapper.performClick();
        final WikiaAccountManager accounts = WikiaAccountManager.get(mApp);
        // The wait needs both conditions, because the profile, with its location, is only present
        // some time after the form finishes.
        await(() -> form.getActivity().isFinishing()
                && ProfileHelper.getUserProfile(accounts.getAccount()).getLocation() != null);

        WikiaAccount account = accounts.getAccount();
        assertEquals("3002", account.getUserId());
        assertEquals("Bikini Bottom", ProfileHelper.getUserProfile(account).getLocation());
        ShadowActivity login = shadowOf(form.getActivity());
        assertEquals(Activity.RESULT_OK, login.getResultCode());
        // Hands LoginActivity's result to ConnectActivity for the original request, as the system
        // would.
        shadowOf(connect).receiveResult(started.intent, Activity.RESULT_OK, login.getResultIntent());
        assertTrue(connect.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        assertEquals("reply", WikiaLoginIntent.getLoginBundle(shadowOf(connect).getResultIntent()).getString("then"));
        accounts.logOut();
    }

    @Test
    public void wrongPasswordUnknownUserAndTooManyTriesShowTheirErrors() throws Exception {
        LoginFragment form = startLogin(LoginActivity.getSignInIntent(mApp));
        type(form.usernameInput, "Nobody");
        type(form.passwordInput, "secret");
        // An unknown username gets the same access-denied message as a wrong password.
        assertEquals(mApp.getString(R.string.access_denied), signInError(form));

        type(form.usernameInput, "SandyCheeks");
        // For this user, five failed tries each get access denied, and the sixth try is refused
        // with too many requests.
        for (int i = 0; i < 5; i++) {
            assertEquals(mApp.getString(R.string.access_denied), signInError(form));
        }
        assertEquals(mApp.getString(R.string.too_many_requests), signInError(form));
        assertTrue(!WikiaAccountManager.get(mApp).isLoggedIn());
    }

    @Test
    public void theSystemsAddAccountSignsInThroughLoginActivity() throws Exception {
        // AbstractAccountAuthenticator checks the caller for ACCOUNT_MANAGER on every binder call,
        // so the permission is granted first.
        shadowOf((Application) mApp).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        WikiaAuthenticatorService service = Robolectric.setupService(WikiaAuthenticatorService.class);
        // Binds with ACTION_AUTHENTICATOR_INTENT as AccountManager does, and wraps the binder in
        // the AIDL interface so addAccount can be called directly.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // Collects each bundle passed to onResult. onError adds null, so a failure shows up as a
        // null entry.
        final List<Bundle> answers = new ArrayList<>();
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answers.add(value);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                answers.add(null);
            }
        }, AccountHelper.getAccountType(), null, null, new Bundle());

        // The first answer holds, under KEY_INTENT, the login screen that the system would show.
        LoginFragment form = startLogin((Intent) answers.get(0).getParcelable(AccountManager.KEY_INTENT));
        assertTrue(form instanceof SignInFragment);
        type(form.usernameInput, "PatrickStar");
        type(form.passwordInput, "rockrock1");
        form.largeButtonWrapper.performClick();
        // The second answer arrives when sign-in completes and carries the new account.
        await(() -> answers.size() == 2);
        assertEquals("PatrickStar", answers.get(1).getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(AccountHelper.getAccountType(), answers.get(1).getString(AuthenticatorActivity.KEY_ACCOUNT_TYPE));
        assertEquals("3003", WikiaAccountManager.get(mApp).getAccount().getUserId());
        WikiaAccountManager.get(mApp).logOut();
    }

    @Test
    public void signingOutRemovesTheAccountAndClearsTheUserIdFromTrackersAndParse() throws Exception {
        final List<String> trackedUserIds = new ArrayList<>();
        idle(0);
        // Records every setUserId call, so the last entry shows the current tracked id.
        EventTracker.get().register(new DummyTracker() {
            @Override
            public void setUserId(String userId) {
                trackedUserIds.add(userId);
            }
        });
        LoginFragment form = startLogin(LoginActivity.getSignInIntent(mApp));
        type(form.usernameInput, "SpongeBob");
        type(form.passwordInput, "jellyfish1");
        form.largeButtonWrapper.performClick();
        final WikiaAccountManager accounts = WikiaAccountManager.get(mApp);
        await(() -> accounts.isLoggedIn());
        assertEquals("3002", ParseInstallation.getCurrentInstallation().getString("user_id"));
        assertEquals("3002", trackedUserIds.get(trackedUserIds.size() - 1));

        accounts.logOut();
        assertFalse(accounts.isLoggedIn());
        // logOut must pass null as the tracked user id.
        assertNull(trackedUserIds.get(trackedUserIds.size() - 1));
        assertEquals("", ParseInstallation.getCurrentInstallation().getString("user_id"));
    }

    private String signInError(final LoginFragment form) throws Exception {
        // Remembers the latest dialog, so the wait below notices a new dialog even when its
        // message repeats.
        final android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The button takes one tap a second.
        Thread.sleep(1000);
        form.largeButtonWrapper.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // Reads the message of the dialog raised by this tap.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
