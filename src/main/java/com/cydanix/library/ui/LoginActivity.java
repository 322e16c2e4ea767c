/*
 * Hosts the login and sign-up screens as one LoginFragment subclass, chosen by an integer screen
 * mode. Each fragment is shown either as a dialog or inside the layout container, depending on the
 * login_dialog_mode boolean resource. The static intent builders pass the mode, plus an email for
 * Facebook sign-up, as extras. onCreate reads the mode from saved state or the intent,
 * loadFragmentData picks the fragment and its tag, and addFragment attaches it; switchScreenMode
 * later swaps the fragment. The activity finishes on resume once the account manager reports a
 * logged-in user.
 */
package com.cydanix.library.ui;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.Window;

import com.facebook.AccessToken;
import com.cydanix.library.R;
import com.cydanix.library.TrackableComponent;
import com.cydanix.library.account.AuthenticatorActivity;
import com.cydanix.library.util.Utils;
import com.cydanix.login.WikiaAccountManager;

public class LoginActivity extends AuthenticatorActivity implements TrackableComponent, LoginFragment.ScreenModeSwitcher {
	public static final String KEY_SCREEN_MODE = "screen_mode";
	public static final String KEY_ORIENTATION = "orientation";
	public static final int SCREEN_MODE_SIGN_UP = 0;
	public static final int SCREEN_MODE_SIGN_IN = 1;
	public static final int SCREEN_MODE_FB_SIGN_UP = 2;
	public static final int SCREEN_MODE_FB_SIGN_IN = 3;
	private static final String KEY_FRAGMENT_TAG = "tag";
	private static final String KEY_EMAIL = "email";
	private String currentFragmentTag;
	private int screenMode;
	private LoginFragment loginFragment;
	private boolean isDialogMode;

	@Override
	public void onAccountRemoved(Account acc, boolean isTheLastAccount) {
	}

	public static Intent getSignUpIntent(Context context) {
		return getLoginIntent(context, SCREEN_MODE_SIGN_UP);
	}

	public static Intent getSignInIntent(Context context) {
		return getLoginIntent(context, SCREEN_MODE_SIGN_IN);
	}

	public static Intent getFbSignInIntent(Context context) {
		return getLoginIntent(context, SCREEN_MODE_FB_SIGN_IN);
	}

	public static Intent getFbSignUpIntent(Context context, String email) {
		Intent intent = getLoginIntent(context, SCREEN_MODE_FB_SIGN_UP);
		intent.putExtra(KEY_EMAIL, email);
		return intent;
	}

	/**
	 * Reads dialog mode from the caller's resources because no activity exists yet. CLEAR_TOP with
	 * SINGLE_TOP reuses a LoginActivity already on top instead of stacking another, and dialog
	 * mode also turns off the launch animation.
	 */
	public static Intent getLoginIntent(Context context, int screenMode) {
		boolean isDialogMode = context.getResources().getBoolean(
				R.bool.login_dialog_mode);

		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		if (isDialogMode) {
			flags |= Intent.FLAG_ACTIVITY_NO_ANIMATION;
		}

		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(flags);
		intent.putExtra(KEY_SCREEN_MODE, screenMode);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Orientation and the overlay window feature are set before super.onCreate and
		// setContentView, because window features must be requested before any content is added.
		setRequestedOrientation(getOrientation());
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_fragment);

		if (savedInstanceState != null) {
			screenMode = savedInstanceState.getInt(KEY_SCREEN_MODE);
		} else {
			// When the extra is absent, the mode falls back to email sign-up.
			screenMode = getIntent().getIntExtra(KEY_SCREEN_MODE,
					SCREEN_MODE_SIGN_UP);
		}

		isDialogMode = getResources().getBoolean(R.bool.login_dialog_mode);
		FragmentManager fm = getSupportFragmentManager();
		loadFragmentData(fm, savedInstanceState);

		// After recreation the fragment manager has already restored the fragment under the saved
		// tag. It is therefore added only when no fragment carries that tag, which avoids showing
		// it twice.
		if (fm.findFragmentByTag(currentFragmentTag) == null) {
			addFragment(fm, loginFragment, currentFragmentTag);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		WikiaAccountManager accountManager = WikiaAccountManager.get(this);
		// Closes the screen if a login completed while the activity was paused or elsewhere.
		if (accountManager.isLoggedIn()) {
			finish();
		}
	}

	private int getOrientation() {
		// An orientation extra in the intent overrides the default returned by Utils.
		int defaultOrientation = Utils.getOrientation(this);
		return getIntent().getIntExtra(KEY_ORIENTATION, defaultOrientation);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(KEY_FRAGMENT_TAG, currentFragmentTag);
		outState.putInt(KEY_SCREEN_MODE, screenMode);
	}

	@Override
	public String getTrackingName() {
		return "LoginActivity";
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean retValue = false;
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				retValue = true;
				break;
			default:
				retValue = super.onOptionsItemSelected(menuItem);
				break;
		}
		return retValue;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isDialogMode) {
			// Pairs with FLAG_ACTIVITY_NO_ANIMATION so that leaving the dialog-style activity also
			// plays no transition.
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void switchScreenMode(int newScreenMode) {
		this.screenMode = newScreenMode;
		FragmentManager fm = getSupportFragmentManager();
		if (isDialogMode) {
			replaceDialogFragment(fm);
		} else {
			replaceFragment(fm);
		}
	}

	private void replaceDialogFragment(FragmentManager fm) {
		// The old dialog must be dismissed first, because loadFragmentData replaces the
		// loginFragment reference with a new instance.
		loginFragment.dismiss();
		loadFragmentData();
		loginFragment.setStyle(DialogFragment.STYLE_NORMAL,
				R.style.LoginDialogFragmentTheme);
		loginFragment.show(fm, currentFragmentTag);
	}

	private void replaceFragment(FragmentManager fm) {
		loadFragmentData();
		fm.beginTransaction()
				.replace(R.id.dialog_fragment_root_container, loginFragment,
						currentFragmentTag).commit();
	}

	private void loadFragmentData(FragmentManager fm, Bundle savedInstanceState) {
		boolean isRecreatedInstance = savedInstanceState != null;
		if (isRecreatedInstance) {
			currentFragmentTag = savedInstanceState.getString(KEY_FRAGMENT_TAG);
			// On recreation the existing fragment is looked up by its saved tag rather than built
			// anew.
			loginFragment = (LoginFragment) fm
					.findFragmentByTag(currentFragmentTag);
		} else {
			loadFragmentData();
		}
	}

	private void loadFragmentData() {
		loginFragment = getFragment();
		// The tag is the fragment's simple class name, so each mode gets its own tag; for example,
		// sign-in yields "SignInFragment".
		currentFragmentTag = loginFragment.getClass().getSimpleName();
	}

	private LoginFragment getFragment() {
		LoginFragment fragment;
		switch (screenMode) {
			case SCREEN_MODE_SIGN_IN:
				fragment = new SignInFragment();
				break;
			case SCREEN_MODE_FB_SIGN_UP:
				// Passes the token string of the current Facebook access token, together with the
				// email extra set by getFbSignUpIntent.
				fragment = FbSignUpFragment.newInstance(AccessToken
								.getCurrentAccessToken()
								.getToken(),
						getIntent().getStringExtra(KEY_EMAIL));
				break;
			case SCREEN_MODE_FB_SIGN_IN:
				fragment = new FbSignInFragment();
				break;
			case SCREEN_MODE_SIGN_UP:
			// Any unrecognised mode value, such as 7, falls through to email sign-up.
			default:
				fragment = new EmailSignUpFragment();
				break;
		}
		return fragment;
	}

	private void addFragment(FragmentManager fm, LoginFragment loginFragment,
							 String fragmentTag) {
		// Both branches style the fragment as a DialogFragment but with different themes. In
		// non-dialog mode it is then added to the container as an ordinary embedded fragment
		// rather than shown as a dialog.
		if (isDialogMode) {
			loginFragment.setStyle(DialogFragment.STYLE_NORMAL,
					R.style.LoginDialogFragmentTheme);
			loginFragment.show(fm, fragmentTag);
		} else {
			loginFragment.setStyle(DialogFragment.STYLE_NORMAL,
					R.style.Theme_Wikia);
			fm.beginTransaction()
					.add(R.id.dialog_fragment_root_container, loginFragment,
							fragmentTag).commit();
		}
	}
}
