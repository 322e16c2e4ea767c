/*
 * Shows the activity_about layout inside the navigation drawer host, tagged with this class's
 * simple name, and shows a back button.
 */
package com.cydanix.library.ui;

import android.os.Bundle;

import com.cydanix.library.R;

public class AboutActivity extends NavigationDrawerActivity {
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_about, this.getClass().getSimpleName());
		showBackButton();
	}

	@Override public String getTrackingName() {
		return "AboutActivity";
	}
}
