/*
 * Base for drawer activities that offer a search button in the toolbar. Tapping it sends a
 * search-viewed tracking event and starts the search screen, passing the current wiki's domain,
 * title, id and tracking name; other items go to the superclass.
 */
package com.cydanix.library.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;

public abstract class SearchMenuActivity extends NavigationDrawerActivity {

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search_button, menu);
        // Tints the search icon to match the screen styling.
        StyleUtils.setDrawableMask(this, menu.findItem(R.id.action_search).getIcon());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean isHandled;
        if (item.getItemId() == R.id.action_search) {
            launchSearch();
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    private void launchSearch() {
        TrackerUtil.articleSearchViewed(getWikiDomain(), getTrackingName());
        startActivity(IntentActions.getSearchIntent(SearchMenuActivity.this,
                getWikiDomain(),
                getWikiTitle(),
                getWikiId(),
                getTrackingName()));
    }
}
