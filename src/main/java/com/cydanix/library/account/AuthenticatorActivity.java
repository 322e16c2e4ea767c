/*
 * Base login activity that reports its outcome as an activity result and also, when the Android
 * AccountManager started it, through the AccountAuthenticatorResponse taken from the intent. A
 * login task's result goes through getLoginFinishedTask into onLoginFinished, which stores the
 * session as an account and calls the UiCallback's success method, or builds a non-empty error
 * list for onFailure. loginSucceeded records a result bundle before calling finish(), and finish()
 * passes that bundle to the authenticator response. Any other finish reports cancellation. The
 * back button cancels the login unless it has been blocked.
 */
package com.cydanix.library.account;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.LoginError;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.library.R;
import com.cydanix.login.AccountHelper;
import com.cydanix.login.WikiaAccountManager;

import java.util.ArrayList;
import java.util.List;

public abstract class AuthenticatorActivity extends AppCompatActivity implements AccountInterface, WikiaAccountManager.OnAccountManagerCallback {

	public static final String KEY_ACCOUNT_TYPE = "accountType";
	public static final String KEY_AUTH_TYPE = "authType";
	/**
	 * Set only when the intent carries an authenticator response. finish() clears it, so the
	 * response is answered at most once.
	 */
	private AccountAuthenticatorResponse accountAuthenticatorResponse = null;
	/**
	 * Stays null unless loginSucceeded ran, and null makes finish() report ERROR_CODE_CANCELED
	 * instead of a result.
	 */
	private Bundle resultBundle = null;
	/**
	 * onLoginFinished clears this on every failure path, so the user can leave the screen again
	 * after an error.
	 */
	private boolean isBackButtonBlocked;

	private DialogInterface.OnClickListener closeDialogClick = new DialogInterface
			.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			loginCanceled();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager
				.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		if(accountAuthenticatorResponse != null) {
			// Tells the AccountManager caller that the request is still in progress while the user
			// logs in.
			accountAuthenticatorResponse.onRequestContinued();
		}
	}

	@Override
	public void finish() {
		if(accountAuthenticatorResponse != null) {
			if(resultBundle != null) {
				accountAuthenticatorResponse.onResult(resultBundle);
			} else {
				accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
			}
			accountAuthenticatorResponse = null;
		}
		super.finish();
	}

	@Override
	public boolean storeAuthSession(AuthSession session, String accountName) {
		// This activity is passed as the WikiaAccountManager callback; its onAccountCreated then
		// loads the user profile.
		return WikiaAccountManager.get(this).createAccount(session.getUserId(), accountName, session.getAccessToken(), session.getTokenType(), this);
	}

	public Continuation<AuthSession, Void> getLoginFinishedTask(final String accountName,
	                                                            final UiCallback callback) {
		return new Continuation<AuthSession, Void>() {
			@Override
			public Void then(Task<AuthSession> task) throws Exception {
				onLoginFinished(task, accountName, callback);
				return null;
			}
		};
	}

	final void onLoginFinished(Task<AuthSession> task, final String accountName,
	                           final UiCallback callback) {
		ArrayList<LoginError> errors = new ArrayList<>();
		// In Bolts, getResult() is null for a faulted or cancelled task, so session is only used
		// inside the isFinished branch.
		AuthSession session = task.getResult();
		if (BoltsUtils.isFinished(task)) {
			if (session.isSuccess()) {
				final String token = session.getAccessToken();
				// An empty token, or an account that could not be stored, leaves errors empty and
				// falls through to the default error below.
				if (!TextUtils.isEmpty(token) && storeAuthSession(session, accountName)) {
					callback.onSuccessfulLogin(accountName, token);
					return;
				}
			} else if (session.hasTooManyRequestsError()){
				// The constant serves as both code and description, so
				// ErrorCodes.getLocalizedErrorId maps it to the too_many_requests message.
				errors.add(new LoginError(ErrorCodes.TOO_MANY_REQUESTS, ErrorCodes.TOO_MANY_REQUESTS));
			} else {
				errors.addAll(session.getErrors());
			}
		}

		// Every failure path ends here, and onFailure always gets at least one error. For example,
		// a faulted task adds nothing above, so the list holds only the default error.
		addDefaultError(errors);
		setBlockBackButton(false);
		callback.onFailure(errors);
	}

	private void addDefaultError(ArrayList<LoginError> errors) {
		if (errors.isEmpty()) {
			LoginError defaultLoginError = ErrorCodes.getDefaultLoginError(this);
			errors.add(defaultLoginError);
		}
	}

	@Override
	public void loginCanceled() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void loginSucceeded(String accountName, String token) {
		Intent resultIntent = createAccountIntent(accountName, token);
		// This must run before finish(), which reads resultBundle to answer the authenticator
		// response.
		setAccountAuthenticatorResult(resultIntent.getExtras());
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void showErrorDialog(@StringRes int messageRes) {
		new AlertDialog.Builder(this)
				.setMessage(messageRes)
				.setPositiveButton(R.string.ok, closeDialogClick)
				.show();
	}

	@Override
	public void setBlockBackButton(boolean isBlocked) {
		this.isBackButtonBlocked = isBlocked;
	}

	@Override
	public void onBackPressed() {
		if (!isBackButtonBlocked) {
			// Back is handled the same way as cancelling the login
			loginCanceled();
		}
	}

	private Intent createAccountIntent(final String accountName, final String authToken) {
		final Intent intent = new Intent();
		intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
		intent.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
		// The account type is added under this class's own key next to the AccountManager name and
		// token keys.
		intent.putExtra(KEY_ACCOUNT_TYPE, AccountHelper.getAccountType());
		return intent;
	}

	private void setAccountAuthenticatorResult(Bundle result) {
		resultBundle = result;
	}

	@Override
	public void onAccountCreated() {
		// The application context is used because the ProfileManager singleton keeps the first
		// context it is given.
		ProfileManager.get(getApplicationContext()).loadUserProfileAndSyncWithLocal();
	}

	public interface UiCallback {

		void onSuccessfulLogin(String accountName, String token);

		void onFailure(List<LoginError> errors);
	}
}
