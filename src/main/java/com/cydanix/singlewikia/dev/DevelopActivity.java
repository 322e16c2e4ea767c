/*
 * Hosts the developer screen: after setting up the toolbar, it stacks the module manager, version
 * and tracking fragments into one content frame, in that order.
 */
package com.cydanix.singlewikia.dev;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.cydanix.singlewikia.spongebob.R;

public class DevelopActivity extends AppCompatActivity {

	private static final String TAG_MODULE_MANAGER = "module_manager";
	private static final String TAG_VERSION = "version";
	private static final String TAG_TRACKING = "tracking";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configuration);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		addFragments();
	}

	private void addFragments() {
		final FragmentManager manager = getSupportFragmentManager();

		// Each fragment is added only when no fragment with its tag exists yet. After recreation
		// the FragmentManager restores the old fragments, and adding them again would create
		// duplicates.
		if (manager.findFragmentByTag(TAG_MODULE_MANAGER) == null) {
			final Fragment moduleManagerFragment = new ModuleManagerFragment();
			addFragment(moduleManagerFragment, TAG_MODULE_MANAGER);
		}

		if (manager.findFragmentByTag(TAG_VERSION) == null) {
			final Fragment versionFragment = new VersionFragment();
			addFragment(versionFragment, TAG_VERSION);
		}
		if (manager.findFragmentByTag(TAG_TRACKING) == null) {
			final Fragment trackingFragment = new TrackingFragment();
			addFragment(trackingFragment, TAG_TRACKING);
		}
	}

	private void addFragment(Fragment moduleManagerFragment, String tag) {
		final FragmentManager manager = getSupportFragmentManager();
		// The fragment is added rather than replaced, so all three fragments sit in content_frame
		// together.
		manager.beginTransaction()
			.add(R.id.content_frame, moduleManagerFragment, tag)
			.commit();
	}
}
