/*
 * Shows a URL passed in the "url" extra inside a WebFragment, or hands YouTube links to
 * YoutubePlayer and closes. onCreate and onNewIntent both go through loadUrl, which creates the
 * fragment on first use and reuses it afterwards. Sharing from the menu and back handling both
 * rely on that fragment field. A back press closes the drawer first, then steps back through the
 * page history, then finishes the activity.
 */
package com.cydanix.library.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cydanix.commons.ui.webfragment.WebFragment;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;
import com.cydanix.library.util.YoutubeUrlHelper;
import com.cydanix.library.video.YoutubePlayer;

public class WebViewActivity extends NavigationDrawerActivity {
    private WebFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // A fresh start must carry a "url" extra; after recreation the fragment already exists, so
        // the check is skipped.
        if (savedInstanceState == null && !intent.getExtras().containsKey("url")) {
            throw new IllegalArgumentException("Intent must contain URL_EXTRA parameter.");
        }

        if (savedInstanceState == null) {
            loadUrl(intent);
        } else {
            // On recreation the FragmentManager has already restored the fragment, so it is looked
            // up by tag rather than created again, which keeps a single instance.
            fragment = (WebFragment) getSupportFragmentManager().findFragmentByTag(WebFragment.TAG);
        }
        showBackButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadUrl(intent);
        // Replaces the held intent with an empty one, so later getIntent() calls no longer return
        // the URL just loaded.
        setIntent(new Intent());
    }

    private void loadUrl(Intent intent) {
        String url = intent.getStringExtra("url");
        if (YoutubeUrlHelper.isYoutubeUrl(url)) {
            new YoutubePlayer(this, url).startVideo();
            // The activity closes right after starting playback, so it does not stay open for a
            // video link.
            finish();
        } else {
            // The first non-video URL creates the fragment with its title options; later URLs,
            // such as those from onNewIntent, load into the same fragment.
            if (fragment == null) {
                fragment = WebFragment.newInstance(
                        url,
                        intent.getStringExtra("title"),
                        intent.getBooleanExtra("page_title", false));
                addFragment(fragment, WebFragment.TAG);
            } else {
                fragment.loadUrl(url);
            }
        }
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
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_share) {
            String shareUrl = fragment.getUrl();
            TrackerUtil.urlShared(shareUrl);
            startActivity(IntentActions.getShareIntentWithText(shareUrl));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else if (fragment != null && fragment.canGoBack()) {
            fragment.goBack();
        } else {
            finish();
        }
    }

    @Override
    public String getTrackingName() {
        return "WebViewActivity";
    }
}
