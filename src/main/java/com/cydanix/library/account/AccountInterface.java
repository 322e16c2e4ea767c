/*
 * Declares what a login screen provides: saving a returned session under an account name, handling
 * a finished login task, reporting success or cancellation, showing error dialogs and blocking the
 * back button.
 */
package com.cydanix.library.account;

import android.support.annotation.StringRes;

import bolts.Continuation;

import com.cydanix.api.model.AuthSession;

public interface AccountInterface {
	boolean storeAuthSession(AuthSession authSession, String accountName);
	Continuation<AuthSession, Void> getLoginFinishedTask(String accountName, AuthenticatorActivity.UiCallback uiCallback);
	void loginSucceeded(String accountName, String token);
	void loginCanceled();
	void showErrorDialog(@StringRes int messageRes);
	void setBlockBackButton(boolean isBlocked);
}
