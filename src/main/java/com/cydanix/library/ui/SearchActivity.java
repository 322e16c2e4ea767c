package com.cydanix.library.ui;

import android.os.Bundle;

import com.cydanix.library.R;

/**
 * Hosts SearchFragment (declared in activity_search), which puts its text field into this
 * screen's toolbar. The wiki comes from the intent's extras, as for every BaseActivity.
 */
public class SearchActivity extends NavigationDrawerActivity {

    private static final String KEY_CALLERS_TRACKING_NAME = "tracking-name-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.activity_search, getTrackingName());
        showBackButton();
    }

    /**
     * The tracking name of the screen the search was opened from.
     */
    public String getCallersTrackingName() {
        return getIntent().getStringExtra(KEY_CALLERS_TRACKING_NAME);
    }

    @Override
    public String getTrackingName() {
        return "SearchActivity";
    }
}
