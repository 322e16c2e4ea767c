/*
 * Hosts a screen's content beside a navigation drawer under a toolbar that serves as the support
 * action bar. Subclasses fill the shared container either by inflating a layout into it or by
 * replacing it with a back-stacked fragment. Each way first decides whether the container sits
 * below the toolbar or runs full screen. That choice is kept in mToolbarRule, saved across
 * recreation and reapplied in onCreate. Back presses and the home button close an open drawer
 * before doing anything else, and drawer open and close events are reported with the current
 * screen name.
 */
package com.cydanix.library.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydanix.commons.utils.KeyboardUtils;
import com.cydanix.library.DrawerHolderCallback;
import com.cydanix.library.R;
import com.cydanix.library.ToolbarCallback;
import com.cydanix.library.abtest.LoginAbTestManager;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.login.WikiaAccountManager;

public abstract class NavigationDrawerActivity extends BaseActivity implements DrawerHolderCallback, ToolbarCallback {
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_TOOLBAR_RULE = "toolbar_rule";

    /**
     * Child views are inserted at index 0 of the container, so they sit beneath any children that
     * are already there.
     */
    private static final int MAIN_CONTENT_INDEX = 0;

    private DrawerLayout mDrawerLayout;
    private View mDrawerContainer;
    private ActionBarDrawerToggle mDrawerToggle;
    private SharedPreferences mPreferences;
    /**
     * Passed to the tracker on every drawer open and close, and set only by addChildView, so it
     * stays null until that is called.
     */
    String mScreenName;
    private Toolbar mToolbar;
    private ViewGroup mContainer;

    /**
     * Either 0 (full screen, no anchor) or R.id.toolbar (container placed below the toolbar); it
     * is the value saved into the instance state.
     */
    private int mToolbarRule;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide drawer_layout, fragment_container, toolbar and drawer_fragment,
        // because every later lookup casts and uses them without null checks.
        setContentView(R.layout.activity_navigation_drawer);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mContainer = (ViewGroup) findViewById(R.id.fragment_container);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // setNavigationDrawer needs the support action bar and mToolbar, so this call must come
        // first.
        setSupportActionBar(mToolbar);
        setNavigationDrawer();

        // A fresh start keeps the layout's own placement; only a recreated activity reapplies the
        // saved rule, defaulting to below the toolbar.
        if (savedInstanceState != null) {
            mToolbarRule = savedInstanceState.getInt(KEY_TOOLBAR_RULE, R.id.toolbar);
            refreshToolbarOverlap(mToolbarRule);
        }
    }

    public void addChildView(int viewResourceId, String screenName) {
        addChildView(viewResourceId, screenName, false);
    }

    public void addChildView(int viewResourceId, String screenName, boolean useFullscreen) {
        // A full-screen request stores 0, which clears the BELOW anchor so the content can overlap
        // the toolbar.
        mToolbarRule = useFullscreen
                ? 0
                : R.id.toolbar;
        refreshToolbarOverlap(mToolbarRule);
        mScreenName = screenName;

        addChildView(viewResourceId);
    }

    private void addChildView(int viewResourceId) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null root attaches nothing and drops the root's layout_ attributes, so
        // the view gets default params from addView.
        View view = inflater.inflate(viewResourceId, null, false);
        mContainer.addView(view, MAIN_CONTENT_INDEX);
    }

    public void addFragment(final Fragment fragment) {
        addFragment(fragment, false);
    }

    protected void addFragment(final Fragment fragment, String tag) {
        addFragment(fragment, false, tag);
    }

    protected void addFragment(final Fragment fragment, boolean useFullscreen) {
        addFragment(fragment, useFullscreen, null);
    }

    protected void addFragment(final Fragment fragment, boolean useFullscreen, String tag) {
        mToolbarRule = useFullscreen
                ? 0
                : R.id.toolbar;
        refreshToolbarOverlap(mToolbarRule);
        // The tag is used both as the fragment tag and as the back stack entry name, and null is
        // accepted for both.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).addToBackStack(tag).commit();
    }

    private void refreshToolbarOverlap(int toolbarRule) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        // Index 3 of getRules() is the RelativeLayout.BELOW slot, so the params are only reset
        // when the anchor actually changes, which avoids a needless relayout.
        if (toolbarRule != params.getRules()[3]) {
            params.addRule(RelativeLayout.BELOW, toolbarRule);
            mContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDrawerLayout.setFocusableInTouchMode(false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TOOLBAR_RULE, mToolbarRule);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the drawer layout has restored its own state, so the toggle's indicator
        // matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;

        // The home button toggles the drawer in either direction and consumes the event; every
        // other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerContainer)) {
                closeDrawer();
            } else {
                mDrawerLayout.openDrawer(mDrawerContainer);
            }

            value = true;
        } else {
            value = super.onOptionsItemSelected(item);
        }

        return value;
    }

    private void setNavigationDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerContainer = findViewById(R.id.drawer_fragment);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(final View drawerView) {
                super.onDrawerClosed(drawerView);
                TrackerUtil.drawerClosed(mScreenName);
            }

            @Override
            public void onDrawerOpened(final View drawerView) {
                super.onDrawerOpened(drawerView);
                // The keyboard is hidden as soon as the drawer opens.
                KeyboardUtils.hideKeyboard(NavigationDrawerActivity.this);
                TrackerUtil.drawerOpened(mScreenName);
                TrackerUtil.sideMenuGGAd("impression", getWikiDomain());
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // The toggle only routes toolbar navigation clicks here while its drawer indicator is
        // disabled (see showBackButton), so the arrow acts as back.
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens Drawer on first launch
     */
    protected void showDrawerOnFirstLaunch() {
        // The flag defaults to true and is cleared only after the drawer really opens, so a launch
        // that is blocked by the login check tries again on a later call.
        final boolean firstLaunch = mPreferences.getBoolean(KEY_FIRST_LAUNCH, true);
        final boolean isLoginRequired = LoginAbTestManager.get(this).isLoginRequired();
        final boolean isLoggedIn = WikiaAccountManager.get(this).isLoggedIn();

        // open drawer only if login is not required or the user is already logged in
        final boolean shouldOpenDrawer = (!isLoginRequired || isLoggedIn);

        // makes sure that user sees drawer at first launch
        if (firstLaunch && shouldOpenDrawer) {
            mDrawerLayout.openDrawer(mDrawerContainer);
            mPreferences.edit()
                    .putBoolean(KEY_FIRST_LAUNCH, false)
                    .apply();
            TrackerUtil.autoDrawerOpened();
        }
    }

    protected void showDrawerIndicator() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // syncState redraws the toolbar icon so that it reflects the re-enabled indicator.
        mDrawerToggle.syncState();
    }

    protected void showBackButton() {
        // Only acts while the drawer indicator is showing, so repeated calls do nothing;
        // home-as-up is switched off and back on around disabling the indicator so the up arrow is
        // shown.
        if (mDrawerToggle.isDrawerIndicatorEnabled()) {
            ActionBar actionBar = getSupportActionBar();

            actionBar.setDisplayHomeAsUpEnabled(false);
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    public void openDrawer() {
        mDrawerLayout.openDrawer(mDrawerContainer);
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mDrawerContainer);
    }

    protected boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mDrawerContainer);
    }

    @Override
    public void onBackPressed() {
        // An open drawer swallows the back press; only a closed drawer lets normal back
        // navigation, including the fragment back stack, run.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    public void setTitle(String pageTitle) {
        mToolbar.setTitle(pageTitle);
    }
}
