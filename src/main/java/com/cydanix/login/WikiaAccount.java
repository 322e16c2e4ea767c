/*
 * Keeps one user's login data on a single Android Account through AccountManager. The access token
 * is stored as an auth token under one fixed token type, and the token type, user id, username and
 * serialized profile are stored as separate user-data keys. Each getter reads back the value its
 * setter stored, so nothing is cached in this object.
 */
package com.cydanix.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class WikiaAccount {

  /**
   * Auth token type under which the access token is both stored and peeked; the two calls must use
   * the same value or the token is not found.
   */
  private static final String FULL_ACCESS = "Full access";
  private static final String KEY_TOKEN_TYPE = "token_type";
  private static final String KEY_USER_ID = "user_id";
  private static final String KEY_USERNAME = "username";
  private static final String KEY_USER_PROFILE = "user_profile";
  private final AccountManager accountManager;
  private Account account;

  /**
   * Package-private, so instances come from the account manager in this package rather than from
   * arbitrary callers.
   */
  WikiaAccount(Context context, Account account) {
    accountManager = AccountManager.get(context);
    this.account = account;
  }

  /**
   * Sets the token and two user-data keys in three separate calls; the username is stored
   * separately with setUsername.
   */
  public void initAccount(String accessToken, String tokenType, String userId) {
    accountManager.setAuthToken(account, FULL_ACCESS, accessToken);
    accountManager.setUserData(account, KEY_TOKEN_TYPE, tokenType);
    accountManager.setUserData(account, KEY_USER_ID, userId);
  }

  public String getUserId() {
    return accountManager.getUserData(account, KEY_USER_ID);
  }

  public String getTokenType() {
    return accountManager.getUserData(account, KEY_TOKEN_TYPE);
  }

  public String getAccessToken() {
    // Reads only the token already stored for this account, without asking an authenticator for a
    // new one, so it returns null when none was stored.
    return accountManager.peekAuthToken(account, FULL_ACCESS);
  }

  public void setUsername(String username) {
    accountManager.setUserData(account, KEY_USERNAME, username);
  }

  public String getUsername() {
    return accountManager.getUserData(account, KEY_USERNAME);
  }

  public void setSerializedUserProfile(String serializedResult) {
    accountManager.setUserData(account, KEY_USER_PROFILE, serializedResult);
  }

  public String getSerializedUserProfile() {
    return accountManager.getUserData(account, KEY_USER_PROFILE);
  }
}
