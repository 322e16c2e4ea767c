/*
 * Stands in for Facebook's sign-in service (the login dialog that the Facebook SDK opens through
 * com.facebook.FacebookActivity). It answers the login intent that the SDK's LoginManager started
 * with the result that dialog returns, written by the SDK's own entry LoginManager.setSuccessResult
 * from the redirect values a successful sign-in carries: the Facebook user's token, its lifetime,
 * the granted and declined permissions and a signed request that names the user. The app then gets
 * the token through LoginManager's callback as it would from Facebook. There is no Graph API here,
 * so the user declines the e-mail permission and the app asks Graph for nothing.
 */
package com.cydanix.standin;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class FacebookSignIn {

    private static final String PUBLIC_PROFILE = "public_profile";
    private static final String EMAIL = "email";
    private static final long EXPIRES_IN_SECONDS = 60L * 24 * 60 * 60;

    private FacebookSignIn() {
    }

    /**
     * The result data for the login intent: the Facebook user fbUserId signed in, granted the
     * public profile and declined the e-mail permission.
     */
    public static Intent signIn(Intent loginIntent, String fbToken, String fbUserId) {
        Intent result = new Intent(loginIntent);
        Bundle values = new Bundle();
        values.putString("access_token", fbToken);
        values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        values.putString("granted_scopes", PUBLIC_PROFILE);
        values.putString("denied_scopes", EMAIL);
        values.putString("signed_request", signedRequest(fbUserId));
        LoginManager.setSuccessResult(result, values);
        return result;
    }

    private static String signedRequest(String fbUserId) {
        String payload = "{\"algorithm\":\"HMAC-SHA256\",\"user_id\":\"" + fbUserId + "\"}";
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString(new byte[32]) + "."
                + encoder.encodeToString(payload.getBytes(StandardCharsets.UTF_8));
    }
}
