/*
 * Shows one wiki map, picked by the title and id extras, in a WikiMapFragment declared in the
 * inflated layout, and offers a share action. onCreate builds the map render URL from the id and
 * passes it to the fragment. The share URL is built separately from the wiki domain and the same
 * id.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;

public class WikiMapActivity extends NavigationDrawerActivity {
    /**
     * Extra keys that WikiMapsFragment sets when it opens this screen; onCreate reads both.
     */
    public static final String KEY_MAP_TITLE = "wiki_map_title";
    public static final String KEY_MAP_ID = "wiki_map_id";

    private static final String GENERIC_MAP_URL = "http://maps.example/api/v1/render/%1$s/7/0/0?hideAttr=1";

    private String title;
    private int mapId;
    private String mapUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and addChildView; the overlay lets the layout draw under the action bar.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        title = extras.getString(KEY_MAP_TITLE);
        mapId = extras.getInt(KEY_MAP_ID);
        // The id replaces %1$s, so an id of 42 gives the path /render/42/7/0/0?hideAttr=1.
        mapUrl = String.format(GENERIC_MAP_URL, mapId);

        addChildView(R.layout.activity_map, getClass().getSimpleName(), false);
        // The fragment comes from the layout that addChildView has just inflated, so this lookup
        // has to follow that call.
        WikiMapFragment fragment = (WikiMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        fragment.setMapUrl(mapUrl);
        showBackButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(title);
    }

    @Override
    public String getTrackingName() {
        return "WikiMapActivity";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        StyleUtils.setDrawableMask(this, menu.findItem(R.id.action_share).getIcon());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int i = item.getItemId();
        if (i == R.id.action_share) {
            startActivity(IntentActions.getShareIntentWithText(getShareUrl()));
            TrackerUtil.mapShare(title);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private String getShareUrl() {
        return getWikiDomain() + "/wiki/Special:Maps/" + mapId;
    }
}
