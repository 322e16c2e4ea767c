/*
 * Adds a TabLayout to the pager screen: the tabs are linked to the pager, each selected page is
 * saved to preferences, and tab selections are passed to subclass hooks. When a user drag settles,
 * focus moves to the view of the current page's fragment, unless the change was made through
 * setCurrentPage.
 */
package com.cydanix.commons.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class TabbedPagerFragment<T extends BaseFragmentPagerAdapter> extends PagerFragment<T> {

    protected TabLayout mTabLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must come before super, because the parent calls the overriding initializeViewPager,
        // which already uses mTabLayout.
        mTabLayout = (TabLayout) view.findViewById(getTabLayoutId());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initializeViewPager() {
        super.initializeViewPager();

        setTabWithViewPager();

        mViewPager.addOnPageChangeListener(new ViewPagerPageChangeListener());
        mTabLayout.setOnTabSelectedListener(getTabSelectedListener());
    }

    @Override
    public void onDestroyView() {
        // The listeners are removed together with the view so that they cannot act on a pager or
        // tabs that are being torn down.
        mViewPager.clearOnPageChangeListeners();
        mTabLayout.setOnTabSelectedListener(null);
        super.onDestroyView();
    }

    protected abstract int getTabLayoutId();

    protected void setTabWithViewPager() {
        // The tabs are linked only when the adapter has at least one page.
        if (mAdapter.getCount() > 0) {
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    protected TabLayout.ViewPagerOnTabSelectedListener getTabSelectedListener() {
        return new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // The parent class moves the pager to this tab; the index is read first and then
                // passed to the hook.
                super.onTabSelected(tab);
                onPagerTabSelected(index);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                super.onTabReselected(tab);
                onPagerTabReselected(index);
            }
        };
    }

    protected void onPagerTabSelected(int index) {

    }

    protected void onPagerTabReselected(int index) {

    }

    
    private class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

        int previousState;
        int mCurrentPosition;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // Each selection, whether by swipe, tab or code, is saved as the last page.
            mCurrentPosition = position;
            saveSelectedPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Focus moves only when the pager comes to rest straight after a drag and no page
            // change from code is pending.
            if (state == ViewPager.SCROLL_STATE_IDLE && previousState == ViewPager.SCROLL_STATE_DRAGGING) {
                if (!restoredLastPosition) {
                    getFragment(mCurrentPosition).getView().requestFocus();
                }
            }

            previousState = state;

            // Cleared on every idle state, so the flag covers only a single page change made from
            // code.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                restoredLastPosition = false;
            }
        }
    }
}
