/*
 * Collects developer utilities: version labels, clearing caches and default preferences, a service
 * production toggle, preset country data, and logging in or out. Account state is shown by
 * refreshLoginButtons, which runs at creation, on resume, after a successful login result and
 * after a successful account removal. The account-manager callback is registered only between
 * onResume and onPause, so a removal that finishes while paused is picked up by the refresh in
 * onResume.
 */
package com.cydanix.singlewikia.dev;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.cydanix.api.model.GeoIp;
import com.cydanix.library.task.RemoveRandomCaches;
import com.cydanix.library.ui.ConnectActivity;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.library.util.Utils;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.helper.ProfileHelper;
import com.cydanix.login.model.UserProfile;
import com.cydanix.singlewikia.spongebob.R;

public class VersionFragment extends DevelopFragment implements WikiaAccountManager.OnAccountManagerCallback {

	WikiaAccountManager accountManager;
	DebugPreferences debugPreferences;

	private Button removeButton;
	private Button addButton;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fetched in onAttach so it is ready before onCreateView and onResume use it.
		accountManager = WikiaAccountManager.get(getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View result = inflater.inflate(R.layout.fragment_version, container, false);
		final TextView appVersion = (TextView) result.findViewById(R.id.app_version);
		final TextView libraryVersion = (TextView) result.findViewById(R.id.library_version);
		final Button clearPrefs = (Button) result.findViewById(R.id.clear_prefs_data);
		final Switch serviceProduction = (Switch) result.findViewById(R.id.service_production_switch);

		appVersion.setText(getString(R.string.app_version_label, "2.0.1"));
		libraryVersion.setText(getString(R.string.library_version_label, Utils.getLibraryVersionName()));
		clearPrefs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RemoveRandomCaches.removeCacheInBackground(getActivity());
				// Only the default SharedPreferences file is cleared; the "wiki_config" file used
				// by WikiPreferences is left as it is.
				PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().clear().apply();
				// The listener is already attached, so if the switch was on, unchecking it also
				// writes false to debugPreferences.
				serviceProduction.setChecked(false);

				toast(R.string.prefs_cleared);
			}
		});

		debugPreferences = new DebugPreferences(getActivity());
		// The stored state is set before the listener is attached, so loading it does not write it
		// back.
		serviceProduction.setChecked(debugPreferences.isServiceInProductionMode());
		serviceProduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				debugPreferences.setServiceInProductionMode(isChecked);
			}
		});
		removeButton = (Button) result.findViewById(R.id.remove_account);
		removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logs out of both the LoginManager session and the app account; the outcome
				// arrives through onAccountRemoved.
				LoginManager.getInstance().logOut();
				accountManager.logOut();
			}
		});
		addButton = (Button) result.findViewById(R.id.facebook_login);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 101 must match the check in onActivityResult.
				startActivityForResult(new Intent(getActivity(), ConnectActivity.class), 101);
			}
		});
		final View japanButton = result.findViewById(R.id.set_japan);
		japanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arguments are country name, country code and continent code, saved as a
				// GeoIp through CountryPreferences.
				setCountryData("Japan", "jp", "as");
				Toast.makeText(getActivity(), "Country set to Japan", Toast.LENGTH_SHORT).show();
			}
		});
		final View resetButton = result.findViewById(R.id.reset_country);
		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCountryData("Poland", "pl", "eu");
				Toast.makeText(getActivity(), "Country set to Poland", Toast.LENGTH_SHORT).show();
			}
		});
		refreshLoginButtons();
		return result;
	}

	final void setCountryData(String name, String cc, String continent) {
		final GeoIp geoIp = new GeoIp(name, cc, continent);
		final CountryPreferences preferences = new CountryPreferences(getActivity());
		preferences.saveGeoIp(geoIp);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshLoginButtons();
		accountManager.addAccountManagerCallback(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		accountManager.removeAccountManagerCallback(this);
	}

	private void refreshLoginButtons() {
		final WikiaAccountManager manager = WikiaAccountManager.get(getActivity());
		boolean loggedIn = manager.isLoggedIn();
		// Exactly one of the two buttons is enabled, depending on the login state.
		removeButton.setEnabled(loggedIn);
		addButton.setEnabled(!loggedIn);

		if (loggedIn) {
			String removeLabel = getString(R.string.login_remove_account);
			final WikiaAccount accountFromHelper = manager.getAccountForLoggedUser();
			UserProfile profile = ProfileHelper.getUserProfile(accountFromHelper);
			String username = profile.getUsername();
			// When logged in, the remove label is followed by " - " and the logged user's name.
			removeButton.setText(removeLabel + " - " + username);
		} else {
			removeButton.setText(R.string.login_remove_account);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled results are ignored.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			refreshLoginButtons();
		}
	}

	private void toast(int resource) {
		toast(getString(resource));
	}

	private void toast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAccountCreated() {

	}

	@Override
	public void onAccountRemoved(Account account, boolean removed) {
		// A failed removal leaves the buttons as they were and only shows a toast.
		if (removed) {
			refreshLoginButtons();
		} else {
			Toast.makeText(getActivity(), R.string.sign_out_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
