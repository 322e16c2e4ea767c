/*
 * Shows a community fragment filtered by a language code from the intent, with a back icon on the
 * toolbar and the home button handled as going back.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.cydanix.library.R;

public class CommunityActivity extends StackActivity {

    public static final String KEY_FILTER_LANG_CODE = "langCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbar().setNavigationIcon(R.drawable.ic_menu_back);

        String langCode = getIntent().getStringExtra(KEY_FILTER_LANG_CODE);
        // The fragment is added only on a fresh start, because a recreated activity gets it back
        // from saved state.
        if (savedInstanceState == null) {
            addFragment(CommunityFragment.newInstance(langCode));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // The toolbar's home button goes back through goBack; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            goBack();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public String getTrackingName() {
        return "CommunityActivity";
    }
}
