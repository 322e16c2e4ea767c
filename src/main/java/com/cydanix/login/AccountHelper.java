package com.cydanix.login;

import android.accounts.Account;
import android.accounts.AccountManager;

/**
 * The account type this library stores its accounts under (the authenticator declares the same).
 */
public final class AccountHelper {

    private static final String ACCOUNT_TYPE = "com.cydanix.login";

    private AccountHelper() {
    }

    public static String getAccountType() {
        return ACCOUNT_TYPE;
    }

    /**
     * Returns the stored account with this name, adding it first when there is none.
     */
    public static Account getAccountForUsername(AccountManager accountManager, String username) {
        for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(username)) {
                return account;
            }
        }
        Account account = new Account(username, ACCOUNT_TYPE);
        accountManager.addAccountExplicitly(account, null, null);
        return account;
    }
}
