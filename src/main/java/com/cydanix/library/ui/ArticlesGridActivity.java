/*
 * Opens one article grid picked from the launching intent: the trending grid when the hot flag is
 * set, a category grid when a category is given, otherwise curated content for the section.
 * onCreate copies the extras into fields that getFragment and onResume read later. The fragment is
 * added only on a fresh start, because a recreated activity gets its fragments back from saved
 * state.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class ArticlesGridActivity extends SearchMenuActivity {

    public static final String LISTING_TYPE_HOT = "hotPage";

    private String mCategory;
    private String mCategoryTitle;
    private String mSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isTrending = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCategory = extras.getString(CATEGORY_KEY);
            mCategoryTitle = extras.getString(CATEGORY_NAME_KEY);
            mSection = extras.getString(SECTION_KEY);
            isTrending = extras.getBoolean(LISTING_TYPE_HOT, false);
        }

        if (savedInstanceState == null) {
            addFragment(getFragment(isTrending));
        }
    }

    private Fragment getFragment(boolean isTrending) {
        return isTrending
            ? TrendingGridFragment.newInstance()
            : !TextUtils.isEmpty(mCategory)
                ? ArticlesGridFragment.newInstance(mCategory)
                : CuratedContentFragment.newInstance(mSection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title falls back from the category's display name to the raw category and then to
        // the section. If all three are empty, the toolbar title is left as it was.
        if (!TextUtils.isEmpty(mCategoryTitle)) {
            getToolbar().setTitle(mCategoryTitle);
        } else if (!TextUtils.isEmpty(mCategory)) {
            getToolbar().setTitle(mCategory);
        } else if (!TextUtils.isEmpty(mSection)) {
            getToolbar().setTitle(mSection);
        }
        showBackButton();
    }

    @Override
    public void onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            finish();
        }
    }

    @Override
    public String getTrackingName() {
        return "ArticlesGridActivity";
    }
}
