/*
 * Serves the system account framework for the app's account type. Only adding an account is
 * supported, and it works by returning an intent for the sign-in screen. Every other authenticator
 * operation throws UnsupportedOperationException.
 */
package com.cydanix.library.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydanix.library.ui.LoginActivity;

/**
 * Authenticator of the app's account type. Adding an account from the system opens the sign-in
 * screen, which answers the response when it finishes; the account itself is created by
 * WikiaAccountManager after a successful sign-in.
 */
public class WikiaAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept so addAccount can build the sign-in intent.
     */
    private final Context mContext;

    public WikiaAccountAuthenticator(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * No account is created here. The KEY_INTENT bundle tells the account manager to start the
     * intent. The response passed in KEY_ACCOUNT_AUTHENTICATOR_RESPONSE lets the sign-in screen
     * report the outcome to whoever asked for the account. The account type, token type, required
     * features and options are all ignored.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options) {
        Intent intent = LoginActivity.getSignInIntent(mContext);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    /**
     * Editing properties, confirming or updating credentials, tokens, token labels and feature
     * checks are not offered for this account type. A caller that reaches any of them gets
     * UnsupportedOperationException instead of a result bundle.
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException();
    }
}
