/*
 * Hosts ConnectFragment either as a dialog or embedded in the layout, depending on a boolean
 * resource, and reports login A/B test events around it. onCreate adds the fragment only on a
 * fresh start and otherwise finds the restored one by tag. finish sets RESULT_OK with the login
 * result intent only when the account manager reports a logged-in user, and it reports test
 * completion on every call.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.cydanix.library.R;
import com.cydanix.library.abtest.LoginAbTestManager;
import com.cydanix.library.util.Utils;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

/**
 * A class that holds a fragment and performs sign up.
 */
public class ConnectActivity extends AppCompatActivity {

	/**
	 * Request code that ConnectFragment also uses when it starts sign-in and sign-up activities
	 * for a result.
	 */
	public static final int REQUEST_CODE = 101;

	private ConnectFragment connectFragment;

	private Bundle loginBundle;

	private boolean isDialogMode;

	private LoginAbTestManager loginAbTestManager;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(Utils.getOrientation(this));
		setContentView(R.layout.activity_dialog_fragment);
		loginBundle = WikiaLoginIntent.getLoginBundle(getIntent());
		isDialogMode = getResources().getBoolean(R.bool.login_dialog_mode);

		// On recreation the fragment manager has already restored the fragment, so it is looked up
		// by tag rather than added a second time.
		if(savedInstanceState == null) {
			connectFragment = new ConnectFragment();
			addFragment(connectFragment, ConnectFragment.TAG);
		} else {
			final FragmentManager fm = getSupportFragmentManager();
			connectFragment = (ConnectFragment) fm.findFragmentByTag(ConnectFragment.TAG);
		}
		loginAbTestManager = LoginAbTestManager.get(this);
		loginAbTestManager.reportTestStarted();
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while ConnectFragment runs its token-exchange continuation. Otherwise
		// the fragment is told about the press before the activity handles it, which makes a later
		// token result do nothing.
		if(!connectFragment.ignoreBackButton()) {
			connectFragment.setOnBackPressed();
			super.onBackPressed();
		}
	}

	private void addFragment(final ConnectFragment fragment, final String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();

		// Dialog mode shows the fragment with show(), which commits its own transaction; otherwise
		// it is added into dialog_fragment_root_container as a plain fragment with a different
		// theme.
		if (isDialogMode) {
			fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.LoginDialogFragmentTheme);
			fragment.show(fragmentManager, tag);
		} else {
			fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Wikia);
			fragmentManager.beginTransaction()
					.add(R.id.dialog_fragment_root_container, fragment, tag)
					.commit();
		}
	}

	@Override
	public void finish() {

		if(WikiaAccountManager.get(this).isLoggedIn()) {
			setResult(RESULT_OK, WikiaLoginIntent.getLoginResultIntent(loginBundle));
			loginAbTestManager.reportConversionEvent();
		}
		loginAbTestManager.reportTestComplete();
		super.finish();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Zero enter and exit animations suppress the window transition in dialog mode.
		if (isDialogMode) {
			overridePendingTransition(0, 0);
		}
	}
}
