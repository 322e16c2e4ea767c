/*
 * Shows and edits tracking settings: the minimal event count, the send interval, the production
 * flag and the API environment prefix. Fields are filled from TrackingPreferences and WikiaApi
 * when the view is created. Save writes each value back, switches the API environment and closes
 * the activity.
 */
package com.cydanix.singlewikia.dev;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydanix.api.WikiaApi;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.tracker.TrackingPreferences;

import java.util.concurrent.TimeUnit;

public class TrackingFragment extends DevelopFragment {

	private EditText mEventsField;
	private EditText mTimeField;
	private EditText mEnvField;

	CheckBox mProductionCheckBox;

	@SuppressWarnings("WeakerAccess")
	TrackingPreferences mPreferences;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tracking, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPreferences = new TrackingPreferences(getActivity());
		mEventsField = (EditText) view.findViewById(R.id.events_number);
		mTimeField = (EditText) view.findViewById(R.id.interval_time);
		mProductionCheckBox = (CheckBox) view.findViewById(R.id.send_to_production);
		mEnvField = (EditText) view.findViewById(R.id.api_environment);
		mProductionCheckBox.setChecked(mPreferences.isProductionEnabled());
		mEventsField.setText(String.valueOf(mPreferences.getMinimalEventsNumber()));
		// The interval is stored in milliseconds but edited in whole seconds, so 90500 ms shows as
		// 90 and the remainder is dropped.
		final long seconds = TimeUnit.MILLISECONDS.toSeconds(mPreferences.getIntervalTime());
		mTimeField.setText(String.valueOf(seconds));
		mEnvField.setText(WikiaApi.get().getDomainPrefix());

		view.findViewById(R.id.tracking_save_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveChanges();
			}
		});
	}

	private void saveChanges() {
		// Preferences are written first, then the environment is switched, then the activity
		// finishes.
		mPreferences.setEventsNumber(getEventsNumber());
		mPreferences.setIntervalTime(getTimeInterval());
		mPreferences.setProductionMode(mProductionCheckBox.isChecked());

		final String env = getEnvironmentPrefix();
		WikiaApi.switchEnvironment(env);

		getActivity().finish();
	}

	@SuppressWarnings("WeakerAccess")
	final int getEventsNumber() {
		int number = mPreferences.getMinimalEventsNumber();
		try {
			// Empty, non-numeric or out-of-int-range text keeps the currently stored count;
			// negative numbers are accepted.
			number = Integer.parseInt(mEventsField.getText().toString());
		} catch (NumberFormatException e) {
			// do nothing, use default
		}
		return number;
	}

	@SuppressWarnings("WeakerAccess")
	final long getTimeInterval() {
		long interval = mPreferences.getIntervalTime();
		try {
			final long seconds = Long.parseLong(mTimeField.getText().toString());
			// Converts seconds back to milliseconds, so "30" becomes 30000; very large inputs
			// overflow the long without any error.
			interval = seconds * 1000L;
		} catch (NumberFormatException e) {
			// do nothing, use default
		}
		return interval;
	}

	@SuppressWarnings("WeakerAccess")
	final String getEnvironmentPrefix() {
		// The text is passed on exactly as typed, with no trimming or checking.
		return mEnvField.getText().toString();
	}
}
