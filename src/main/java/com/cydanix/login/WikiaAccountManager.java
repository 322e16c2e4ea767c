/*
 * Process-wide entry point for the library's accounts, built once on the application context.
 * Login state is whether AccountManager holds any account of the type given by AccountHelper, and
 * the first such account is the one handed out. Creating an account stores the token data through
 * WikiaAccount and then notifies the registered listeners. Logging out removes every account of
 * that type and notifies listeners once per account, with a flag that tells whether the removal
 * succeeded. Listeners stay in a shared list until removed.
 */
package com.cydanix.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Build;

import com.cydanix.login.exception.UserNotLoggedInException;
import com.cydanix.tracker.logger.CrashlyticsLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WikiaAccountManager {

  private static final String TAG = WikiaAccountManager.class.getSimpleName();
  /**
   * Created lazily by get and then reused for the life of the process.
   */
  private static WikiaAccountManager instance;
  private final Context context;
  private final AccountManager accountManager;
  private List<WikiaAccountManager.OnAccountManagerCallback> accountManagerCallbacks =
      new ArrayList<>();

  private WikiaAccountManager(Context context) {
    this.context = context;
    this.accountManager = AccountManager.get(context);
  }

  /**
   * Synchronized so that concurrent first calls build only one instance; it keeps the application
   * context, not the caller's, so a short-lived context is not held by the singleton.
   */
  public synchronized static WikiaAccountManager get(Context context) {
    if (instance == null) {
      instance = new WikiaAccountManager(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Null is ignored, but duplicates are not checked, so a listener added twice is notified twice.
   */
  public void addAccountManagerCallback(WikiaAccountManager.OnAccountManagerCallback accountManagerCallback) {
    if (accountManagerCallback != null) {
      accountManagerCallbacks.add(accountManagerCallback);
    }
  }

  public void removeAccountManagerCallback(WikiaAccountManager.OnAccountManagerCallback accountManagerCallback) {
    if (accountManagerCallback != null) {
      accountManagerCallbacks.remove(accountManagerCallback);
    }
  }

  public boolean isLoggedIn() {
    Account[] accountList = accountManager.getAccountsByType(AccountHelper.getAccountType());
    return accountList.length > 0;
  }

  /**
   * When several accounts of the type exist, the first one returned by AccountManager is used.
   */
  public WikiaAccount getAccount() throws UserNotLoggedInException {
    Account[] accountList = accountManager.getAccountsByType(AccountHelper.getAccountType());
    if (accountList.length == 0) {
      throw new UserNotLoggedInException();
    }
    return new WikiaAccount(context, accountList[0]);
  }

  /**
   * Turns the checked exception into an unchecked one, so callers must check isLoggedIn first.
   */
  public WikiaAccount getAccountForLoggedUser() {
    try {
      return getAccount();
    } catch (UserNotLoggedInException e) {
      throw new IllegalStateException("User should be logged in to get account", e);
    }
  }

  /**
   * Remove all accounts from AccountManager of type added by this library
   */
  public void logOut() {
    Account[] accountList = accountManager.getAccountsByType(AccountHelper.getAccountType());
    for (Account account : accountList) {
      removeAccountCompat(account);
    }
  }

  private void removeAccountCompat(Account account) {
    // From API 22 the removal runs synchronously and listeners are told right away; older versions
    // remove asynchronously and report through the callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      boolean result = accountManager.removeAccountExplicitly(account);
      onAccountRemoved(account, result);
    } else {
      AccountManagerCallback<Boolean> accountManagerCallback = getCallback(account);
      // With a null handler, AccountManager runs the callback on the main thread once removal
      // finishes.
      accountManager.removeAccount(account, accountManagerCallback, null);
    }
  }

  private AccountManagerCallback<Boolean> getCallback(final Account account) {
    return new AccountManagerCallback<Boolean>() {
      @Override
      public void run(AccountManagerFuture<Boolean> future) {
        if (future.isDone()) {
          boolean result;
          try {
            // A cancelled or failed removal is reported as false rather than thrown, so listeners
            // are still told about the account.
            result = future.getResult();
          } catch (OperationCanceledException | IOException | AuthenticatorException e) {
            result = false;
          }
          onAccountRemoved(account, result);
        }
      }
    };
  }

  /**
   * Returns false and notifies no one when AccountHelper throws SecurityException; otherwise it
   * stores the data and returns true.
   */
  public boolean createAccount(String userId, String accountName, String accessToken,
                               String tokenType, WikiaAccountManager.OnAccountManagerCallback callback) {
    Account accountForUsername;
    try {
      accountForUsername = AccountHelper.getAccountForUsername(accountManager, accountName);
    } catch (SecurityException e) {
      CrashlyticsLogger.log(TAG, "Create account exception", e);
      return false;
    }
    WikiaAccount wikiaAccount = new WikiaAccount(context, accountForUsername);
    wikiaAccount.initAccount(accessToken, tokenType, userId);
    wikiaAccount.setUsername(accountName);
    // The given callback is registered only around this one notification, so it hears about this
    // creation with every other listener and no later events.
    addAccountManagerCallback(callback);
    onAccountCreated();
    removeAccountManagerCallback(callback);
    return true;
  }

  private void onAccountCreated() {
    for (WikiaAccountManager.OnAccountManagerCallback onAccountManagerCallback : accountManagerCallbacks) {
      // Each listener's exception is logged and swallowed so one failing listener does not stop
      // the rest from being notified.
      try {
        onAccountManagerCallback.onAccountCreated();
      } catch (Exception e) {
        CrashlyticsLogger.log(TAG, "Unable to complete onAccountCreated", e);
      }
    }
  }

  final void onAccountRemoved(Account account, boolean result) {
    for (WikiaAccountManager.OnAccountManagerCallback onAccountManagerCallback : accountManagerCallbacks) {
      try {
        onAccountManagerCallback.onAccountRemoved(account, result);
      } catch (Exception e) {
        CrashlyticsLogger.log(TAG, "Unable to complete onAccountRemoved", e);
      }
    }
  }

  /**
   * Told when this library creates an account or removes one. isLoggedOutFromWikiapp is false when
   * the removal failed or was cancelled.
   */
  public interface OnAccountManagerCallback {

    void onAccountCreated();

    void onAccountRemoved(Account removedAccount, boolean isLoggedOutFromWikiapp);
  }
}
