package com.cydanix.library.ui;

import android.os.Bundle;

/**
 * Search in the current wiki: hosts SearchFragment, whose text field sits in this toolbar. The
 * screen that opened it passes its tracking name, used when a found article is opened.
 */
public class SearchActivity extends StackActivity {

    private static final String KEY_CALLERS_TRACKING_NAME = "tracking-name-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            addFragment(new SearchFragment());
        }
    }

    public String getCallersTrackingName() {
        return getIntent().getStringExtra(KEY_CALLERS_TRACKING_NAME);
    }

    @Override
    public String getTrackingName() {
        return "SearchActivity";
    }
}
